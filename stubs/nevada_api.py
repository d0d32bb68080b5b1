"""Stand-in for the Nevada (stadium) mobile service, which can't be reached here (see "Stand-ins" in
README.md). config_server.py serves it at the app's POS API host, the base URL that NetWorkService
reads. Players, app settings, texts and the beacon licence come from stubs/nevada_data.json; the
sessions and balances it changes live as long as the server.
POST Player/Login {UserName, Password}: a known player with the password: 200 {UserName, KycStatus,
    SessionToken, Player}; a wrong password: 401 {FaultReason: InvalidCredentials}; a player whose
    password expired: 403 {FaultReason: PasswordExpired, Email, FirstName, LastName, AcctNum}
POST Player/ChangePassword {OldPassword, NewPassword} (session header): 200 {}, or 400 with a fault
POST Player/ForceEmailUpdate {AccountNumber, Email, Password}: 200 {}, or 401 InvalidCredentials
GET Player/Balance (session header): {amount, currency}; no session: 401 InvalidPlayerSession
GET App/Settings, App/Strings/<language> ("{SELF}" in a text: this server's base URL), Location/BeaconLicense; POST Location/<event>: the verdict
PUT Player/AppVersion, POST Player/AppRating: noted, 200 {}
Cashier/...: payments, stubs/nevada_cashier.py
Each call prints a NOTE line for the start command.
"""

import json
import os
import secrets
import sys
import threading

import nevada_cashier

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "nevada_data.json")
CALLS = ("player/", "app/", "location/", "cashier/")


class NevadaApi:
    def __init__(self):
        with open(DATA_FILE, encoding="utf-8") as f:
            self.data = json.load(f)
        self.sessions = {}
        self.lock = threading.Lock()

    def player(self, name):
        for player in self.data["players"]:
            if name and name.lower() in (player["userName"].lower(), player["accountNumber"]):
                return player
        return None

    @staticmethod
    def fault(status, reason, message, **extra):
        extra.update({"FaultReason": reason, "Message": message})
        return status, extra

    def answer(self, method, path, headers, raw):
        """(status, JSON object) for a call of the service, or None when the path is none of them."""
        call = path.strip("/")
        if not call.lower().startswith(CALLS):
            return None
        result = self._answer(method, call, headers, json.loads(raw.decode("utf-8") or "{}") if raw else {})
        shown = dict(result[1]) if isinstance(result[1], dict) else result[1]
        if isinstance(shown, dict) and "SessionToken" in shown:
            shown["SessionToken"] = "..."
        sys.stdout.write("NOTE %s %s -> %d %s\n" % (method, call, result[0], json.dumps(shown)[:160]))
        sys.stdout.flush()
        return result

    def _answer(self, method, call, headers, body):
        lower = call.lower()
        session = self.sessions.get(headers.get("x-bwin-session-token"))
        if lower == "app/settings":
            return 200, self.data["settings"]
        if lower.startswith("app/strings/"):
            base = "http://" + headers.get("Host", "")
            return 200, {key: value.replace("{SELF}", base) for key, value in self.data["strings"].items()}
        if lower == "location/beaconlicense":
            return 200, {"License": self.data["beaconLicense"]}
        if lower.startswith("location/"):
            return 200, {"Event": call.split("/", 1)[1], "IsInBoundary": body.get("Latitude") is not None}
        if lower == "player/login":
            player = self.player(body.get("UserName"))
            if player is None or player["password"] != body.get("Password"):
                return self.fault(401, "InvalidCredentials", "The user name or password is incorrect.")
            if player.get("passwordExpired"):
                return self.fault(403, "PasswordExpired", "", Email=player.get("email", ""),
                                  FirstName=player["firstName"], LastName=player["lastName"],
                                  AcctNum=player["accountNumber"])
            token = secrets.token_hex(16)
            with self.lock:
                self.sessions[token] = player
            return 200, {"UserName": player["userName"], "KycStatus": player["kycStatus"], "SessionToken": token,
                         "Player": {"Id": int(player["accountNumber"])}}
        if lower == "player/forceemailupdate":
            player = self.player(body.get("AccountNumber"))
            if player is None or player["password"] != body.get("Password"):
                return self.fault(401, "InvalidCredentials", "The password is incorrect.")
            player["email"] = body.get("Email")
            return 200, {}
        if lower.startswith("cashier/"):
            return nevada_cashier.answer(self, method, call, session, body, "http://" + headers.get("Host", ""))
        if session is None:
            return self.fault(401, "InvalidPlayerSession", "The session has ended.")
        if lower == "player/changepassword":
            new = body.get("NewPassword") or ""
            if session["password"] != body.get("OldPassword"):
                return self.fault(400, "InvalidCredentials", "The current password is incorrect.")
            if new == session["password"]:
                return self.fault(400, "DuplicatePassword", "The new password must differ from the current one.")
            if len(new) < self.data["minPasswordLength"]:
                return self.fault(400, "PasswordLength", "The new password is too short.")
            session["password"], session["passwordExpired"] = new, False
            return 200, {}
        if lower == "player/balance":
            return 200, {"amount": session["balance"], "currency": self.data["settings"]["mobilePXPCardCurrencyCode"]}
        if lower in ("player/appversion", "player/apprating"):
            return 200, {}
        return 404, {"Message": "not found: " + call}
