#!/usr/bin/env python3
"""Stand-in for the app's content server and calendar server, run on this machine for runs and tests.

The five calls of apiServices.Api are GET requests under /api/, each answer computed from content/
beside this file: content/<app id>-<kind>/ holds one folder per category, and a category's files are
its items (an image that shares its name with another file is that file's thumbnail). A category id
is the app id and the category's position (2 digits); an item id is the category id and the item's
position (3 digits). Every other path is a file under content/: the images, videos, the Audio Bible
MP3s (examples/mp3/) and the calendar's festivals (BibleVersion/calendar/<year>.json).

Start: python3 stubs/server/content_server.py [port]    (default 8765, loopback only)
"""
import json
import os
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

CONTENT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "content")


def listdir(folder, dirs):
    return sorted(n for n in os.listdir(os.path.join(CONTENT, folder))
                  if os.path.isdir(os.path.join(CONTENT, folder, n)) == dirs and not n.startswith("."))


def categories(app_id):
    """(category id, folder) of each category of the app."""
    for app in listdir("", True):
        if app.split("-")[0] == app_id:
            return [(f"{app_id}{i:02d}", f"{app}/{name}") for i, name in enumerate(listdir(app, True), 1)]
    return []


def items(folder):
    """(file, thumbnail file) of each item of a category folder."""
    names = listdir(folder, False)
    stem = lambda n: os.path.splitext(n)[0]
    thumbs = [n for n in names if n.lower().endswith((".png", ".jpg")) and [stem(m) for m in names].count(stem(n)) > 1]
    return [(n, next((t for t in thumbs if stem(t) == stem(n)), n)) for n in names if n not in thumbs]


def number(text):
    return int(text) if text and text.isdigit() else 0


def answer(data, found):
    return {"result": "1" if found else "0", "msg": "Success" if found else "No data found", "data": data}


def category_list(h, app_id):
    cats = [(cid, folder, items(folder)) for cid, folder in categories(app_id)]
    return answer({"category_list": [{"category_id": cid, "category_name": folder.split("/")[1],
                                      "cat_thumb_img_url": h.url(folder, its[0][1]) if its else ""}
                                     for cid, folder, its in cats], "is_multi_cat_enabled": "0"}, bool(cats))


def page(h, q, key, item):
    """One page of a category's items: page_limit per page (all when not a number), page next_page_no (from 1)."""
    cid = q.get("category_id", "")
    folder = dict(categories(cid[:-2])).get(cid) if len(cid) > 2 else None
    found = items(folder) if folder else []
    limit = number(q.get("page_limit")) or max(len(found), 1)
    no = number(q.get("next_page_no")) or 1
    total = -(-len(found) // limit)
    part = list(enumerate(found, 1))[(no - 1) * limit:no * limit]
    return answer({key: [item(f"{cid}{i:03d}", h.url(folder, name), h.url(folder, thumb), name) for i, (name, thumb) in part],
                   "next_page_no": str(no + 1) if no < total else "0", "pagination": no < total,
                   "total_pages": str(total), "total_records": str(len(found))}, bool(part))


CALLS = {
    "/api/videoCat": lambda h, q: category_list(h, q.get("app_id", "")),
    "/api/Wallpaper_cat": lambda h, q: category_list(h, q.get("appid", "")),
    "/api/Image_Ca": lambda h, q: category_list(h, q.get("appid", "")),
    "/api/Image_Show": lambda h, q: page(h, q, "img_list", lambda iid, url, thumb, name: {"image_id": iid, "image_url": url}),
    "/api/videoplay": lambda h, q: page(h, q, "video_list", lambda iid, url, thumb, name: {
        "video_id": iid, "video_thumb_img_url": thumb, "video_title": os.path.splitext(name)[0],
        "video_type": os.path.splitext(name)[1][1:], "video_url": url}),
}


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=CONTENT, **kwargs)

    def url(self, folder, name):
        return f"http://{self.headers['Host']}/{quote(folder + '/' + name)}"

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path not in CALLS:
            return super().do_GET()
        body = json.dumps(CALLS[url.path](self, {k: v[0] for k, v in parse_qs(url.query).items()})).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
