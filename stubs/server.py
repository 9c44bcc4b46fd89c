#!/usr/bin/env python3
"""Stand-in for RalroRa's admin server: a small working replacement, Python 3 standard library only.

It serves the admins and apps of stubs/data.json and the files of stubs/files/:
  GET  /api/apps?admin_id=N      the admin's apps, label and notes (404 for an unknown admin)
  POST /api/apps/{id}/download   counts and logs the download, answers the file's URL (404 for an unknown app)
  GET  /files/NAME, /icons/NAME  a file of stubs/files/
Run: python3 stubs/server.py [port]   (port 8000 unless given)
"""
import json
import os
import re
import sys
from collections import Counter
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
downloads = Counter()


class Handler(BaseHTTPRequestHandler):
    def send_body(self, code, body, content_type="application/json"):
        if content_type == "application/json":
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def url(self, folder, name):
        return "http://%s/%s/%s" % (self.headers["Host"], folder, name)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/api/apps":
            admin_id = parse_qs(url.query).get("admin_id", [""])[0]
            admin = DATA["admins"].get(admin_id)
            if admin is None:
                return self.send_body(404, {"message": "Unknown admin %s" % admin_id})
            apps = [dict(id=int(i), app_name=a["name"], package_name=a["package"], app_category=a["category"],
                         icon_url=a["icon"] and self.url("icons", a["icon"]))
                    for i, a in ((str(i), DATA["apps"][str(i)]) for i in admin["apps"])]
            notes = [dict(note_text=n["text"], display_seconds=n["seconds"]) for n in admin["notes"]]
            return self.send_body(200, {"app_label": admin["label"], "apps": apps, "notes": notes})
        match = re.fullmatch(r"/(files|icons)/([\w.-]+)", url.path)
        path = match and os.path.join(HERE, "files", match[2])
        if path and os.path.isfile(path):
            with open(path, "rb") as f:
                return self.send_body(200, f.read(), "application/octet-stream")
        self.send_body(404, {"message": "Not found"})

    def do_POST(self):
        match = re.fullmatch(r"/api/apps/(\d+)/download", urlparse(self.path).path)
        app = match and DATA["apps"].get(match[1])
        if not app:
            return self.send_body(404, {"message": "Unknown app"})
        downloads[match[1]] += 1
        print("download of app %s (%s): %d in all" % (match[1], app["name"], downloads[match[1]]), flush=True)
        self.send_body(200, {"download_url": self.url("files", app["file"])})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("admin server stand-in on http://localhost:%d/" % port, flush=True)
    server.serve_forever()
