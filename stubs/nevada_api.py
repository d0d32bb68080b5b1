"""Stand-in for the Nevada (stadium) mobile service, which can't be reached here (see "Stand-ins" in
README.md). config_server.py serves it at the app's POS API host, the base URL that NetWorkService
reads. Players, app settings, texts and the beacon licence come from stubs/nevada_data.json; the
sessions and balances it changes live as long as the server.
POST Player/Login {UserName (or account number, or e-mail), Password}: a known player with the password:
    200 {UserName, KycStatus, SessionToken, Player}; a wrong password: 401 {FaultReason: InvalidCredentials}; a
    player whose password expired: 403 {FaultReason: PasswordExpired, Email, FirstName, LastName, AcctNum}
POST Player/ChangePassword {OldPassword, NewPassword} (session header, else the player of the app's (x-bwin-accessId)
    last PasswordExpired login): 200 {}, or 400 with a fault (PasswordHistory: one of the data's previousPasswords)
POST Player/ForceEmailUpdate {AccountNumber, Email, Password}: 200 {}, or 401 InvalidCredentials
GET Player/Balance (session header): {amount, currency}; no session: 401 InvalidPlayerSession
GET App/Settings, App/Strings/<language> ("{SELF}" in a text: this server's base URL), Location/BeaconLicense; POST Location/<event>: the verdict
PUT Player/AppVersion, POST Player/AppRating: noted, 200 {}
Location/<event> with Latitude and Longitude also answers the BoundaryResult of that position against the data's
    boundary box (Inside, InsideNear, Near, Outside; "near" within nearDegrees of an edge)
Contests (session header), from the data's contests: GET Contest/MyEntries (the player's entries; an entry needs
    picks while the current leg is active and it has no wager for it), POST Contest/EntryDetails {EntryId},
    Contest/ValidateSportsBet and Contest/SubmitSportsBet {EntryId, Leg, Picks: [{GameNumber, Play[, Points]}]}
    (each pick is checked against the leg's games; a submission stores the wager and answers its ticket), GET
    Contest/StandingsList, POST Contest/Standings {ContestPoolId} (entries ranked by their points over the pool's legs)
Cashier/...: payments, stubs/nevada_cashier.py
Each call prints a NOTE line for the start command.
"""

import json
import os
import secrets
import sys
import threading
import time

import nevada_cashier

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "nevada_data.json")
CALLS = ("player/", "app/", "location/", "contest/", "cashier/")


class NevadaApi:
    def __init__(self):
        with open(DATA_FILE, encoding="utf-8") as f:
            self.data = json.load(f)
        self.sessions = {}
        self.expired = {}
        self.lock = threading.Lock()

    def player(self, name):
        for player in self.data["players"]:
            if name and name.lower() in (player["userName"].lower(), player["accountNumber"], (player.get("email") or "").lower()):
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
            verdict = {"Event": call.split("/", 1)[1], "IsInBoundary": body.get("Latitude") is not None}
            if body.get("Latitude") is not None:
                verdict["BoundaryResult"] = self.boundary_result(body["Latitude"], body["Longitude"])
            return 200, verdict
        if lower == "player/login":
            player = self.player(body.get("UserName"))
            if player is None or player["password"] != body.get("Password"):
                return self.fault(401, "InvalidCredentials", "The user name or password is incorrect.")
            if player.get("passwordExpired"):
                self.expired[headers.get("x-bwin-accessId")] = player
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
        if lower == "player/changepassword" and session is None:
            session = self.expired.get(headers.get("x-bwin-accessId"))
        if session is None:
            return self.fault(401, "InvalidPlayerSession", "The session has ended.")
        if lower == "player/changepassword":
            new = body.get("NewPassword") or ""
            if session["password"] != body.get("OldPassword"):
                return self.fault(400, "InvalidCredentials", "The current password is incorrect.")
            if new == session["password"]:
                return self.fault(400, "DuplicatePassword", "The new password must differ from the current one.")
            if new in session.get("previousPasswords", []):
                return self.fault(400, "PasswordHistory", "The new password was used before.")
            if len(new) < self.data["minPasswordLength"]:
                return self.fault(400, "PasswordLength", "The new password is too short.")
            session["password"], session["passwordExpired"] = new, False
            return 200, {}
        if lower == "player/balance":
            return 200, {"amount": session["balance"], "currency": self.data["settings"]["mobilePXPCardCurrencyCode"]}
        if lower in ("player/appversion", "player/apprating"):
            return 200, {}
        if lower.startswith("contest/"):
            return self.contest_answer(lower.split("/", 1)[1], session, body)
        return 404, {"Message": "not found: " + call}


# --- Contests and the location boundary ---

def _boundary_result(self, lat, lng):
    box = self.data["boundary"]
    inside = box["south"] <= lat <= box["north"] and box["west"] <= lng <= box["east"]
    if inside:
        edge = min(lat - box["south"], box["north"] - lat, lng - box["west"], box["east"] - lng)
    else:
        edge = max(box["south"] - lat, lat - box["north"], box["west"] - lng, lng - box["east"], 0)
    near = edge <= box["nearDegrees"]
    return ("InsideNear" if near else "Inside") if inside else ("Near" if near else "Outside")


CONTEST_FIELDS = ("Id", "Name", "ContestType", "Status", "AllowEposPicks", "AllowAwPicks")


def _leg(contest, number):
    return next((dict(leg, ContestId=contest["Id"]) for leg in contest["Legs"] if leg["Leg"] == number), None)


def _entry(self, session, entry_id):
    for contest in self.data["contests"]:
        for entry in contest["Entries"]:
            if entry["EntryId"] == entry_id and entry["Player"] == session["accountNumber"]:
                return contest, entry
    return None, None


def _details(contest, picks):
    details = []
    for pick in picks:
        number, play = int(pick.get("GameNumber") or 0), pick.get("Play", "")
        game = next((g for g in contest["Games"] if g["GameNumber"] == number), None)
        errors = []
        if game is None:
            errors.append({"FaultReason": "ServiceFault", "Message": "Game %d is not on this leg." % number})
            text = "%d. ?" % number
        else:
            text = {"VSpread": "%s %+g" % (game["Visitor"], game["Spread"]),
                    "HSpread": "%s %+g" % (game["Home"], -game["Spread"]),
                    "Over": "%s/%s OV %g" % (game["Visitor"], game["Home"], game["Total"]),
                    "Under": "%s/%s UN %g" % (game["Visitor"], game["Home"], game["Total"]),
                    "CorrectTotalScore": "%s/%s total score" % (game["Visitor"], game["Home"])}.get(play)
            if text is None:
                errors.append({"FaultReason": "ServiceFault", "Message": "The play %s is not offered." % play})
            text = "%d. %s" % (number, text or play)
        points = float(pick["Points"]) if pick.get("Points") is not None else None
        details.append({"GameNumber": number, "Play": play, "Points": points, "Description": text,
                        "Errors": errors or None})
    return details


def _contest_answer(self, call, session, body):
    contests = self.data["contests"]
    if call == "myentries":
        answer = []
        for contest in contests:
            current = _leg(contest, contest["CurrentLeg"])
            entries = [{"EntryId": e["EntryId"], "Seq": e["Seq"],
                        "PicksNeeded": current["LegStatus"] == "Active"
                        and not any(w["Leg"] == current["Leg"] for w in e["Wagers"])}
                       for e in contest["Entries"] if e["Player"] == session["accountNumber"]]
            if entries:
                answer.append({"Contest": {k: contest[k] for k in CONTEST_FIELDS}, "CurrentLeg": current,
                               "Entries": entries})
        return 200, {"Contests": answer}
    if call == "standingslist":
        return 200, {"Contests": [{k: c[k] for k in CONTEST_FIELDS} for c in contests],
                     "Pools": [dict(p, ContestId=c["Id"]) for c in contests for p in c["Pools"]]}
    if call == "standings":
        for contest in contests:
            for pool in contest["Pools"]:
                if pool["Id"] == body.get("ContestPoolId"):
                    return 200, self.standings(contest, pool)
        return self.fault(404, "ServiceFault", "No such pool.")
    contest, entry = self.entry(session, body.get("EntryId"))
    if entry is None:
        return self.fault(404, "ServiceFault", "No such entry.")
    wagers = [dict(w, ContestId=contest["Id"], EntryId=entry["EntryId"], ContestType=contest["ContestType"])
              for w in entry["Wagers"]]
    if call == "entrydetails":
        return 200, {"Contest": {k: contest[k] for k in CONTEST_FIELDS},
                     "CurrentLeg": _leg(contest, contest["CurrentLeg"]),
                     "PreviousLegs": [_leg(contest, l["Leg"]) for l in contest["Legs"] if l["Leg"] < contest["CurrentLeg"]],
                     "Wagers": wagers}
    leg = _leg(contest, body.get("Leg"))
    if leg is None or leg["Leg"] != contest["CurrentLeg"] or leg["LegStatus"] != "Active" \
            or any(w["Leg"] == leg["Leg"] for w in entry["Wagers"]):
        return self.fault(400, "ServiceFault", "Picks for this leg are closed.")
    details = _details(contest, body.get("Picks") or [])
    wager = {"ContestId": contest["Id"], "Leg": leg["Leg"], "EntryId": entry["EntryId"], "Details": details}
    if call == "validatesportsbet":
        return 200, wager
    if call == "submitsportsbet":
        errors = [e["Message"] for d in details for e in (d["Errors"] or [])]
        if len(details) != leg["NumPicks"]:
            errors.insert(0, "This leg takes %d picks." % leg["NumPicks"])
        if errors:
            return self.fault(400, "ServiceFault", errors[0])
        with self.lock:
            self.data["ticket"] = self.data.get("ticket", 0) + 1
            wager["Id"] = self.data["ticket"]
            entry["Wagers"].append({"Id": wager["Id"], "Leg": leg["Leg"], "Details": details})
        sold = time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime())
        return 200, {"ETSN": "%06d-%04d" % (entry["EntryId"], wager["Id"]), "SoldDt": sold, "Wager": wager,
                     "EntrySeq": entry["Seq"], "Leg": leg}
    return 404, {"Message": "not found: contest/" + call}


def _standings(self, contest, pool):
    totals = []
    for entry in contest["Entries"]:
        points = sum(v for k, v in entry["Points"].items() if pool["StartLeg"] <= int(k) <= pool["EndLeg"])
        totals.append((points, entry))
    places, ahead = [], 0
    for points in sorted({p for p, _ in totals}, reverse=True):
        tied = [e for p, e in totals if p == points]
        places.append({"Place": ahead + 1, "MoreCount": 0, "Entries": [
            {"EntryId": e["EntryId"], "EntryDesc": "%s-%d" % (e["Player"], e["Seq"]), "IdPlayer": int(e["Player"]),
             "Place": ahead + 1, "TieFlag": len(tied) > 1, "Points": points} for e in tied]})
        ahead += len(tied)
    return {"Pool": dict(pool, ContestId=contest["Id"]), "Places": places}


NevadaApi.boundary_result = _boundary_result
NevadaApi.entry = _entry
NevadaApi.contest_answer = _contest_answer
NevadaApi.standings = _standings
