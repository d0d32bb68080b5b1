"""Stand-in for the platform (POS) API's login and account calls, which can't be reached here (see
"Stand-ins" in README.md). The config stand-in (stubs/config_server.py) serves them: its host is the
app's POS API host. Python 3 standard library only. Accounts come from stubs/pos_accounts.json;
the sessions it issues live as long as the server.

POST <any path>/V3/Authentication.svc/Login      {"username","password","language"}
    a known account with its password: 200 with fresh sso, session and user tokens, the account's
    names, claims, balance and last login (a .NET JSON date; this login becomes the last one);
    otherwise 403 {"errorCode": loginErrorCode, "errorMessage": ..}
POST <any path>/V3/Authentication.svc/AutoLogin  {"ssoToken","language"}
    an sso token that Login issued, or an account's "ssoToken" (given out by the portal's
    registration page): 200 as Login, with new session and user tokens; else 403
    with error code 610 (session expired)
GET  <any path>/V3/Account.svc/UserData          headers x-bwin-session-token, x-bwin-user-token
    the account of a session that Login or AutoLogin issued: 200; else 401 (no body)
POST <any path>/V3/Document.svc/Upload?documentType=..&fileName=..[&source=..&comment=..]   the file's bytes
    kept in a temp dir of the server (printed as a NOTE line): 200 {}; an empty body: 400 {"message": ..}
POST <any path>/V3/Email.svc/Send              {"from","to","subject","body"[,"cc","bcc","priority"]}
    the mail, noted (a NOTE line with its recipients, subject and text): 200 {}
GET  <any path>/V3/BetSearch.svc/Event?id=..&marketGroupId=..&live=..
    an event of stubs/pos_events.json with that id and live state: 200 with only the markets of the
    market group; otherwise 404
GET  <any path>/V3/BetSearch.svc/Events?sportId=..&leagueId=..&marketGroupId=..
    200 {"events"}: the league's events, each with only the markets of the market group
GET  <any path>/V3/BetSearch.svc/LiveEvents?marketTemplateIds=..,..
    200 {"events"}: the live events, grouped by sport, each with its markets of those templates
GET  <any path>/V3/Video.svc/Event?id=..         headers as UserData
    a session's request for an event whose video runs: 200 {"id"}; no session: 401; else 404
"""

import json
import os
import secrets
import tempfile
import threading
from datetime import datetime, timezone
from urllib.parse import parse_qs

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "pos_accounts.json")
EVENTS_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "pos_events.json")
NAME_IDENTIFIER = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier"
SESSION_EXPIRED = 610
UTC_FORMAT = "%Y-%m-%dT%H:%M:%SZ"
USER_FIELDS = ("customerId", "accountId", "email", "firstName", "lastName", "birthDate", "city", "street",
               "postcode", "country", "phone")


class PosApi:
    def __init__(self):
        with open(DATA_FILE, encoding="utf-8") as f:
            self.data = json.load(f)
        # SSO tokens that the portal's registration page gave out with its bwin:// link.
        self.by_sso = {a["ssoToken"]: a for a in self.data["accounts"] if "ssoToken" in a}
        self.by_session = {}
        with open(EVENTS_FILE, encoding="utf-8") as f:
            self.events = {e["id"]: e for e in json.load(f)["events"]}
        self.lock = threading.Lock()

    def account(self, username):
        for account in self.data["accounts"]:
            if account["username"].lower() == (username or "").lower():
                return account
        return None

    def logged_in(self, account, language, sso=None):
        """A new session of the account: the Login answer."""
        session, user, sso = secrets.token_hex(16), secrets.token_hex(16), sso or secrets.token_hex(20)
        with self.lock:
            self.by_sso[sso] = account
            self.by_session[session] = (user, account)
            last_login = datetime.strptime(account["lastLogin"], UTC_FORMAT).replace(tzinfo=timezone.utc)
            account["lastLogin"] = datetime.now(timezone.utc).strftime(UTC_FORMAT)
        return 200, {
            "ssoToken": sso, "sessionToken": session, "userToken": user, "realPlayer": True,
            "redirectUrl": secrets.token_hex(12), "userName": account["username"],
            "screenName": account["screenName"], "language": language or account["language"],
            "lastLoginUtc": "/Date(%d)/" % (last_login.timestamp() * 1000),
            "workflowType": 0, "errorCode": 0, "errorMessage": "",
            "ClaimValues": [{"Key": NAME_IDENTIFIER, "Value": account["nameIdentifier"]}],
            "Balance": {"accountBalance": account["balance"], "accountCurrency": account["currency"]},
        }

    def answer(self, method, path, headers, raw, query=""):
        """(status, JSON object or None) for a POS call, or None when the path is none of them."""
        call = path.lower().rstrip("/")
        if method == "POST" and call.endswith("/v3/authentication.svc/login"):
            body = json.loads(raw.decode("utf-8") or "{}")
            account = self.account(body.get("username"))
            if account is None or account["password"] != body.get("password"):
                code = self.data["loginErrorCode"]
                return 403, {"errorCode": code, "errorMessage": "wrong user name or password", "details": []}
            return self.logged_in(account, body.get("language"))
        if method == "POST" and call.endswith("/v3/authentication.svc/autologin"):
            body = json.loads(raw.decode("utf-8") or "{}")
            account = self.by_sso.get(body.get("ssoToken"))
            if account is None:
                return 403, {"errorCode": SESSION_EXPIRED, "errorMessage": "unknown sso token", "details": []}
            return self.logged_in(account, body.get("language"), body.get("ssoToken"))
        if method == "GET" and call.endswith("/v3/account.svc/userdata"):
            user, account = self.by_session.get(headers.get("x-bwin-session-token"), (None, None))
            if account is None or user != headers.get("x-bwin-user-token"):
                return 401, None
            result = {key: account[key] for key in USER_FIELDS}
            result.update({"nickname": account["screenName"], "preferredLanguage": account["language"],
                           "active": True, "verified": True})
            return 200, result
        if method == "POST" and call.endswith("/v3/document.svc/upload"):
            if not raw:
                return 400, {"message": "the document is empty"}
            params = {k: v[0] for k, v in parse_qs(query).items()}
            fd, kept = tempfile.mkstemp(prefix="pos-document-", suffix="-" + os.path.basename(params.get("fileName", "")))
            with os.fdopen(fd, "wb") as f:
                f.write(raw)
            print("NOTE POST Document.svc/Upload %s: %d bytes kept in %s" % (query, len(raw), kept), flush=True)
            return 200, {}
        if method == "POST" and call.endswith("/v3/email.svc/send"):
            mail = json.loads(raw.decode("utf-8") or "{}")
            print("NOTE POST Email.svc/Send to %s, subject %s: %s" % (", ".join(mail.get("to", []) + mail.get("cc", [])),
                  json.dumps(mail.get("subject")), json.dumps(mail.get("body"))), flush=True)
            return 200, {}
        params = {k: v[0] for k, v in parse_qs(query).items()}
        event = self.events.get(params.get("id"))
        if method == "GET" and call.endswith("/v3/betsearch.svc/event"):
            if event is None or str(event["live"]).lower() != params.get("live", "").lower():
                return 404, {"message": "no such event"}
            group = params.get("marketGroupId")
            markets = [m for m in event["markets"] if str(m["marketGroupId"]) == group]
            return 200, {"id": event["id"], "live": event["live"], "markets": markets}
        if method == "GET" and call.endswith("/v3/betsearch.svc/events"):
            group = params.get("marketGroupId")
            return 200, {"events": [
                {"id": e["id"], "live": e["live"],
                 "markets": [m for m in e["markets"] if str(m["marketGroupId"]) == group]}
                for e in self.events.values()
                if str(e["sportId"]) == params.get("sportId") and str(e["leagueId"]) == params.get("leagueId")]}
        if method == "GET" and call.endswith("/v3/betsearch.svc/liveevents"):
            templates = params.get("marketTemplateIds", "").split(",")
            live = sorted((e for e in self.events.values() if e["live"]), key=lambda e: e["sportId"])
            return 200, {"events": [dict(e, markets=[m for m in e["markets"] if str(m["templateId"]) in templates])
                                    for e in live]}
        if method == "GET" and call.endswith("/v3/video.svc/event"):
            if self.by_session.get(headers.get("x-bwin-session-token")) is None:
                return 401, None
            if event is None or not event["video"]:
                return 404, {"message": "no video for this event"}
            return 200, {"id": event["id"]}
        return None
