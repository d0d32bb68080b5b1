"""Stand-in for the cashier of the Nevada (stadium) mobile service and for its payment providers' pages
(PayPal, PayNearMe, the card provider, Play+/Sightline), which can't be reached here (see "Stand-ins"
in README.md). nevada_api.py hands it the Cashier/ calls. Each player's PayPal account, Play+ status and
VIP Preferred bank accounts come from "cashier" in stubs/nevada_data.json; deposits and withdrawals
move the player's balance there (for as long as the server runs).
POST Cashier/PayPalDepositRedirect, PayNearMeDepositRedirect {Amount}, PXPRedirectData {Amount, CardType}:
    a pending transaction; {RedirectUrl (its provider page), NotificationUrl, TptcId}
GET Cashier/Page/<Provider>/<TptcId>: the provider's plain page. PayPal's "Pay" link returns to
    NotificationUrl with "??token=..."; the card page's form posts to Cashier/Page/Card/<TptcId>/Pay.
POST Cashier/PayPalDeposit {QueryString, TptcId}: PayPal's token of that transaction completes it
GET Cashier/PayPalPlayerInfo, SightlineDepositInfo, SightlineWithdrawalInfo, VIPPreferredInfo: the player's data
POST Cashier/PayPalWithdraw, VIPPreferredWithdraw {Amount, AccountInfo}: an amount above the balance is
    refused with the fault NSF; POST VIPPreferredDeposit: above the bank account's available amount, NSF
POST Cashier/FirstDeposit {Amount, PaymentMethod}: {IsFirstDeposit}
Faults: {ExceptionType: ApiFaultException2, FaultReason, Message}.
"""

import html
import itertools

IDS = itertools.count(5001)
PENDING = {}


def fault(status, reason, message):
    return status, {"ExceptionType": "ApiFaultException2", "FaultReason": reason, "Message": message}


def amount_of(body):
    try:
        return float(body.get("Amount"))
    except (TypeError, ValueError):
        return 0.0


def page(title, text, link=None):
    action = '<p><a id="pay" href="%s">Pay</a></p>' % html.escape(link) if link else ""
    return "<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p>%s</body></html>" % (
        title, title, html.escape(text), action)


def answer(api, method, call, session, body, base):
    """(status, JSON object or HTML page) of a Cashier/ call; session is the player or None."""
    parts = call.split("/")
    name = parts[1].lower() if len(parts) > 1 else ""
    if name == "page" and len(parts) >= 4:
        pending = PENDING.get(parts[3])
        if pending is None:
            return 404, page("Payment", "This payment is unknown.")
        if parts[2].lower() == "card" and len(parts) == 5 and method == "POST":
            return 200, page("Card payment", complete(parts[3]))
        if parts[2].lower() == "paypal":
            return 200, page("PayPal", "Pay %.2f to the casino account." % pending["amount"],
                             "%s??token=%s" % (pending["return"], pending["token"]))
        if parts[2].lower() == "paynearme":
            return 200, page("PayNearMe", "Pay %.2f in cash at a store with the code %s." % (pending["amount"], pending["token"]))
        return 200, page("Card payment", "Pay %.2f by card." % pending["amount"], "%s/Pay" % call)
    if session is None:
        return fault(401, "InvalidPlayerSession", "The session has ended.")
    data = api.data["cashier"].get(session["userName"], {})
    amount = amount_of(body)
    if name in ("paypaldepositredirect", "paynearmedepositredirect", "pxpredirectdata"):
        if amount <= 0:
            return fault(400, "ServiceFault", "The amount is not valid.")
        tptc = str(next(IDS))
        provider = {"paypaldepositredirect": "PayPal", "paynearmedepositredirect": "PayNearMe"}.get(name, "Card")
        PENDING[tptc] = {"player": session, "amount": amount, "token": "EC-" + tptc,
                         "return": "%s/Cashier/Return/%s" % (base, provider)}
        return 200, {"RedirectUrl": "%s/Cashier/Page/%s/%s" % (base, provider, tptc), "RedirectValue": tptc,
                     "NotificationUrl": PENDING[tptc]["return"], "TptcId": int(tptc)}
    if name == "paypaldeposit":
        pending = PENDING.get(str(body.get("TptcId")))
        if pending is None or pending["player"] is not session or body.get("QueryString") != "token=" + pending["token"]:
            return fault(400, "ServiceFault", "PayPal did not confirm this payment.")
        complete(str(body.get("TptcId")))
        return 200, {"TptcId": body.get("TptcId"), "Status": 6, "Balance": session["balance"]}
    if name == "paypalplayerinfo":
        if not data.get("payPal"):
            return fault(400, "ServiceFault", "No PayPal account is linked to this player.")
        return 200, {"EmailAddress": data["payPal"]}
    if name in ("sightlinedepositinfo", "sightlinewithdrawalinfo"):
        return 200, {"SightlineInfo": {"EnrollFundStatus": data.get("sightline", "NotEnrolled")}}
    if name == "vippreferredinfo":
        vip = data.get("vip", {})
        return 200, {"EnrollStatus": vip.get("enrollStatus", "NotEnrolled"), "BankAccounts": vip.get("bankAccounts", []),
                     "DepositInfo": vip.get("limits"), "WithdrawalInfo": vip.get("limits")}
    if name in ("paypalwithdraw", "vippreferredwithdraw"):
        if amount <= 0:
            return fault(400, "ServiceFault", "The amount is not valid.")
        if amount > session["balance"]:
            return fault(400, "NSF", "The balance is %.2f." % session["balance"])
        session["balance"] = round(session["balance"] - amount, 2)
        return 200, {"TptcId": next(IDS), "Balance": session["balance"]}
    if name == "vippreferreddeposit":
        number = (body.get("AccountInfo") or {}).get("VIPPreferredAccountNumber")
        account = next((a for a in data.get("vip", {}).get("bankAccounts", []) if a["VIPPreferredAccountNumber"] == number), None)
        if account is None or amount <= 0 or amount > account["AvailableAmount"]:
            return fault(400, "NSF", "The bank account has not enough funds.")
        account["AvailableAmount"] -= amount
        session["balance"] = round(session["balance"] + amount, 2)
        return 200, {"TptcId": next(IDS), "Balance": session["balance"]}
    if name == "firstdeposit":
        first = not session.get("deposited")
        session["deposited"] = True
        return 200, {"IsFirstDeposit": first}
    return 404, {"Message": "not found: " + call}


def complete(tptc):
    pending = PENDING.pop(tptc)
    pending["player"]["balance"] = round(pending["player"]["balance"] + pending["amount"], 2)
    return "Paid %.2f; the balance is %.2f." % (pending["amount"], pending["player"]["balance"])
