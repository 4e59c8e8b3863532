#!/usr/bin/env python3
"""Stand-in for the tournament's JSON web service (WS.php), which can't be had here.

Serves GET .../WS.php?type=...&tournament_id=6&... on 127.0.0.1 from data.json beside this file:
every answer is {"DATA": [...]} worked out from that data by the request's parameters, with the
keys that the app's WebService reads. Images named in the data are served from img/ beside it.

Run: python3 stubs/ws_stub.py [PORT]   (PORT 0 or none: a free port). The first line printed is
the port; point the app at http://127.0.0.1:PORT/WebServices/WS.php? through -Dws.url.

In data.json an innings holds its batting order and the other side's bowling:
  "bat":  [player_id, runs, balls, sixes, out (1/0)]
  "bowl": [player_id, balls, runs, wickets]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
TEAMS = {t["id"]: t for t in DATA["teams"]}
PLAYERS = {p["id"]: p for p in DATA["players"]}
NEWS_PAGE, BLOOD_PAGE = 5, 10


def overs(balls):
    return "%d.%d" % divmod(balls, 6) if balls % 6 else str(balls // 6)


def innings_total(inn):
    runs = sum(b[1] for b in inn["bat"]) + inn["extras"]
    wickets = sum(b[4] for b in inn["bat"])
    balls = sum(b[1] for b in inn["bowl"])
    return runs, wickets, balls


def matches(*status):
    return [m for m in DATA["matches"] if m["status"] in status]


def innings_of(team_id, schedule_id):
    for m in DATA["matches"]:
        if str(m["id"]) == schedule_id:
            for inn in m["innings"]:
                if str(inn["team_id"]) == team_id:
                    return inn
    return None


def result_line(m):
    (r1, _, _), (r2, w2, _) = (innings_total(i) for i in m["innings"])
    first, second = (TEAMS[i["team_id"]]["name"] for i in m["innings"])
    if m["status"] == "no_result":
        return "No result"
    if r1 > r2:
        return "%s won by %d runs" % (first, r1 - r2)
    if r2 > r1:
        return "%s won by %d wickets" % (second, 10 - w2)
    return "Match tied"


def page(rows, number, size):
    return rows[(number - 1) * size:number * size]


def news(q, base):
    return [dict(n, image=base + n["image"]) for n in page(DATA["news"], int(q.get("page_no", "1")), NEWS_PAGE)]


def gallery(q, base):
    return [dict(g, image=base + g["image"]) for g in DATA["gallery"]]


def upcoming(q, base):
    rows = []
    for m in matches("upcoming"):
        rows.append({"id": m["id"], "match_date": m["time"], "location": m["location"],
                     "toss_winning_team_id": "", "choose_field": "", "date": m["time"][:10],
                     "status": m["status"], "team_id_1": m["team_id_1"], "team_id_2": m["team_id_2"],
                     "team1": TEAMS[m["team_id_1"]]["name"], "team2": TEAMS[m["team_id_2"]]["name"]})
    return rows


def team_list(q, base):
    return [{"id": t["id"], "name": t["name"], "logo": base + t["logo"]} for t in DATA["teams"]]


def player_list(q, base):
    team = [p for p in DATA["players"] if str(p["team_id"]) == q.get("team_id")]
    captain = next((p["id"] for p in team if p["is_captain"]), "")
    return [dict({k: v for k, v in p.items() if k not in ("blood_group", "mobile")},
                 photo=base + p["photo"], captain_id=captain) for p in team]


def live_score(q, base):
    rows = []
    for m in matches("live"):
        for inn in reversed(m["innings"]):
            runs, wickets, balls = innings_total(inn)
            rows.append({"team_id": inn["team_id"], "team_name": TEAMS[inn["team_id"]]["name"],
                         "total_score": runs, "over": overs(balls), "wicket": wickets})
    return rows


def recent_results(q, base):
    rows = []
    for m in sorted(matches("finished", "no_result"), key=lambda m: m["time"], reverse=True):
        row = {"schedule_id": m["id"], "description": result_line(m), "match_date": m["time"][:10]}
        for n, inn in enumerate(m["innings"], 1):
            runs, wickets, balls = innings_total(inn)
            row.update({"team_id_%d" % n: inn["team_id"], "name_%d" % n: TEAMS[inn["team_id"]]["name"],
                        "score_%d" % n: "%d/%d" % (runs, wickets), "over_%d" % n: overs(balls)})
        rows.append(row)
    return rows


def score_board(q, base):
    inn = innings_of(q.get("team_id"), q.get("schedule_id"))
    return [{"player_name": PLAYERS[p]["player_name"], "no_of_bowl": balls, "score": runs, "six": six}
            for p, runs, balls, six, _ in (inn["bat"] if inn else [])]


def bowl_board(q, base):
    inn = innings_of(q.get("team_id"), q.get("schedule_id"))
    return [{"bowler_id": p, "player_name": PLAYERS[p]["player_name"], "no_of_bowl": balls,
             "score": runs, "wicket": wickets} for p, balls, runs, wickets in (inn["bowl"] if inn else [])]


def point_table(q, base):
    table = {t["id"]: {"played": 0, "won": 0, "lost": 0, "no_result": 0, "for": [0, 0], "against": [0, 0]}
             for t in DATA["teams"]}
    for m in matches("finished", "no_result"):
        ids = [inn["team_id"] for inn in m["innings"]]
        totals = [innings_total(inn) for inn in m["innings"]]
        for me in (0, 1):
            row = table[ids[me]]
            row["played"] += 1
            if m["status"] == "no_result":
                row["no_result"] += 1
                continue
            mine, theirs = totals[me], totals[1 - me]
            row["won" if mine[0] > theirs[0] else "lost"] += 1
            row["for"][0] += mine[0]
            row["for"][1] += mine[2]
            row["against"][0] += theirs[0]
            row["against"][1] += theirs[2]
    groups = {}
    for t in DATA["teams"]:
        row = table[t["id"]]
        rate = lambda runs_balls: 6.0 * runs_balls[0] / runs_balls[1] if runs_balls[1] else 0.0
        nrr = rate(row["for"]) - rate(row["against"])
        groups.setdefault(t["group"], []).append({
            "team_name": t["name"], "played": row["played"], "won": row["won"], "lost": row["lost"],
            "no_result": row["no_result"], "points": 2 * row["won"] + row["no_result"], "nrr": "%+.3f" % nrr})
    for teams in groups.values():
        teams.sort(key=lambda r: (r["points"], float(r["nrr"])), reverse=True)
    return [{"group_name": g, "teams": teams} for g, teams in groups.items()]


def live_match_status(q, base):
    rows = []
    for m in matches("live"):
        batting_now = m["innings"][-1]["team_id"]
        title = "Match %d: %s Vs %s" % (m["id"], TEAMS[m["team_id_1"]]["name"], TEAMS[m["team_id_2"]]["name"])
        row = {"first_text_box_team_id": "1" if batting_now == m["team_id_1"] else "2"}
        for n in (1, 2):
            team = m["team_id_%d" % n]
            inn = next((i for i in m["innings"] if i["team_id"] == team), None)
            runs, wickets, balls = innings_total(inn) if inn else (None, None, None)
            status = "Batting" if team == batting_now else ("Batted" if inn else "Yet to bat")
            row.update({"schedule%d" % n: title, "schedule_id%d" % n: m["id"], "schedule_time%d" % n: m["time"],
                        "toss_winning_team_name%d" % n: TEAMS[m["toss_winning_team_id"]]["name"],
                        "batting_status%d" % n: status, "team_id%d" % n: team,
                        "team_name%d" % n: TEAMS[team]["name"], "total_score%d" % n: runs,
                        "over%d" % n: overs(balls) if inn else None, "wicket%d" % n: wickets})
        rows.append(row)
    return rows


def highlights(q, base):
    return DATA["highlights"]


def blood(q, base):
    donors = [p for p in DATA["players"] if p["blood_group"] == q.get("blood_group")]
    rows = [{"id": p["id"], "player_name": p["player_name"], "blood_group": p["blood_group"],
             "mobile": p["mobile"], "result": "success"}
            for p in page(donors, int(q.get("page_no", "1")), BLOOD_PAGE)]
    return rows or [{"result": "fail"}]


TYPES = {"news": news, "gallery": gallery, "upcomming_match": upcoming, "team_list": team_list,
         "player_list": player_list, "live_score": live_score, "recent_result_latest": recent_results,
         "team_score_borad": score_board, "team_bowl_borad": bowl_board, "point_table": point_table,
         "live_match_status": live_match_status, "highlights": highlights, "blood": blood}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/img/"):
            path = os.path.join(HERE, "img", os.path.basename(url.path))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, "image/png", f.read())
            return self.send(404, "text/plain", b"not found")
        if not url.path.endswith("/WS.php"):
            return self.send(404, "text/plain", b"not found")
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        answer = TYPES.get(q.get("type"))
        rows = answer(q, "http://%s:%d" % self.server.server_address) \
            if answer and q.get("tournament_id") == str(DATA["tournament_id"]) else []
        self.send(200, "application/json", json.dumps({"DATA": rows}).encode())

    def send(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
