package com.zalderel.sabilamall;

import android.content.Context;

import com.zalderel.sabilamall.databases.User_Info_DB;
import com.zalderel.sabilamall.models.user_model.UserDetails;

/**
 * Stand-in for the app's login, which is not part of this code: stores what the screens read of
 * the signed-in user, the "UserInfo" preferences and the user's row in User_Info_DB.
 */
public class SignIn {

    public static void signIn(Context context, String userID, String defaultAddressID, String memberId, String deposit) {
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("userID", userID)
                .putString("userDefaultAddressID", defaultAddressID)
                .apply();
        UserDetails user = new UserDetails();
        user.setId(userID);
        user.setMemberid(memberId);
        user.setMemberdeposit(deposit);
        new User_Info_DB().updateUserData(user);
    }
}
