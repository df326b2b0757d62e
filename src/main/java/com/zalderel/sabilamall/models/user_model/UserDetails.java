package com.zalderel.sabilamall.models.user_model;

/**
 * The signed-in user: customer id, member id and deposit balance.
 */
public class UserDetails {
    private String id;
    private String memberid;
    private String memberdeposit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    /** The deposit that setMemberdeposit stored. */
    public String getMemberdeposittext() {
        return memberdeposit;
    }

    public void setMemberdeposit(String memberdeposit) {
        this.memberdeposit = memberdeposit;
    }
}
