#!/usr/bin/env python3
"""Stand-in for the shop's server, which can't be had here.

Answers the nine requests of the app's network.APIRequests, at the same paths and field names,
keeping what it is sent in memory and answering from it. The destination accounts come from
banks.json beside this file.

Usage: python3 stubs/server/server.py [port]    (8080 by default, APIClient's default base URL)
"""
import itertools
import json
import os
import sys
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "banks.json")) as f:
    BANKS = json.load(f)

topups = {}          # memberid -> top-ups, oldest first
confirmations = {}   # memberid -> payment confirmations
addresses = {}       # address id -> stored address
address_ids = itertools.count(1)


def failed(message):
    return {"success": "0", "message": message}


def lacking(form, fields):
    """The first required field that is empty, or None."""
    return next((f for f in fields if not form.get(f, "").strip()), None)


def transfer_error(form, fields):
    """What a transfer form lacks or gets wrong, or None."""
    field = lacking(form, fields)
    if field:
        return f"{field} wajib diisi"
    try:
        date.fromisoformat(form["tanggal"])
    except ValueError:
        return "tanggal harus berformat yyyy-MM-dd"
    if form["bankid"] not in [str(b["bankid"]) for b in BANKS]:
        return f"bankid {form['bankid']} tidak dikenal"
    if not form["nominal"].isdigit() or int(form["nominal"]) <= 0:
        return "nominal harus bilangan bulat lebih dari 0"
    return None


def member_list(form, store):
    if lacking(form, ["memberid"]):
        return None
    return store.get(form["memberid"], [])


def get_confirm_bank(form):
    return {"success": "1", "message": "", "data": {"banktujuan": BANKS}}


def post_deposit_confirm(form):
    error = transfer_error(form, ["memberid", "tanggal", "bank_pengirim", "nama_pemilik", "bankid", "nominal"])
    if error:
        return failed(error)
    topups.setdefault(form["memberid"], []).append(
        {k: form[k] for k in ("tanggal", "bank_pengirim", "nama_pemilik", "bankid")}
        | {"nominal": int(form["nominal"]), "status": "Diterima"})
    return {"success": "1", "message": "Konfirmasi top up diterima, saldo bertambah"}


def get_top_up_list(form):
    items = member_list(form, topups)
    if items is None:
        return failed("memberid wajib diisi")
    return {"success": "1", "message": "", "data": items}


def get_deposit_history(form):
    items = member_list(form, topups)
    if items is None:
        return failed("memberid wajib diisi")
    return {"success": "1", "message": "", "data": [
        {"keterangan": f"Top up dari {t['bank_pengirim']} a.n. {t['nama_pemilik']}", "tanggal": t["tanggal"],
         "nominal": t["nominal"], "status": t["status"]} for t in reversed(items)]}


def get_deposit_balance(form):
    items = member_list(form, topups)
    if items is None:
        return failed("memberid wajib diisi")
    return {"success": "1", "message": "", "data": {"balance": sum(t["nominal"] for t in items)}}


def post_confirmation(form):
    error = transfer_error(form, ["memberid", "orders_id", "tanggal", "bank_pengirim", "nama_pemilik", "bankid", "nominal"])
    if error:
        return failed(error)
    confirmations.setdefault(form["memberid"], []).append(
        {k: form.get(k, "") for k in ("customers_id", "orders_id", "tanggal", "bank_pengirim", "nama_pemilik",
                                      "bankid", "metode", "catatan")}
        | {"nominal": int(form["nominal"]), "status": "Menunggu verifikasi"})
    return {"success": "1", "message": f"Konfirmasi pesanan {form['orders_id']} terkirim"}


def get_confirmation_list(form):
    items = member_list(form, confirmations)
    if items is None:
        return {"success": 0, "message": "memberid wajib diisi"}
    return {"success": 1, "message": "", "data": items}


ADDRESS_FIELDS = ("entry_firstname", "entry_lastname", "entry_street_address", "entry_postcode", "entry_city_id",
                  "entry_district_id", "entry_country_id", "entry_zone_id", "default_address_id",
                  "entry_contact_phone", "address_type")


def add_user_address(form):
    field = lacking(form, ["customers_id", "entry_firstname", "entry_contact_phone"])
    if field:
        return failed(f"{field} wajib diisi")
    address_id = next(address_ids)
    addresses[address_id] = {"customers_id": form["customers_id"]} | {k: form.get(k, "") for k in ADDRESS_FIELDS}
    return {"success": "1", "message": "Alamat tersimpan", "data": {"address_id": address_id}}


def update_user_address(form):
    field = lacking(form, ["customers_id", "address_id", "entry_firstname", "entry_contact_phone"])
    if field:
        return failed(f"{field} wajib diisi")
    address = addresses.get(int(form["address_id"])) if form["address_id"].isdigit() else None
    if address is None or address["customers_id"] != form["customers_id"]:
        return failed(f"Alamat {form['address_id']} tidak ditemukan")
    address.update({k: form[k] for k in ADDRESS_FIELDS if k in form})
    return {"success": "1", "message": "Alamat diperbarui", "data": {"address_id": int(form["address_id"])}}


ROUTES = {
    "getconfirmbank": get_confirm_bank,
    "postdepositconfirm": post_deposit_confirm,
    "gettopuplist": get_top_up_list,
    "getdeposithistory": get_deposit_history,
    "getdepositbalance": get_deposit_balance,
    "postconfirmation": post_confirmation,
    "getconfirmationlist": get_confirmation_list,
    "addshippingaddress": add_user_address,
    "updateshippingaddress": update_user_address,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer({})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        self.answer({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def answer(self, form):
        route = ROUTES.get(self.path.split("?")[0].strip("/"))
        if route is None:
            self.send_error(404)
            return
        body = json.dumps(route(form)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"stand-in server on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
