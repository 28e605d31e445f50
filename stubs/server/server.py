#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here: a small working replacement of the three
calls in APIInterface. It answers the newest version for the os asked and the apps for the
platform asked from data.json beside it, and keeps every token POSTed to api/v1/token (a GET there
lists them).

Start: python3 stubs/server/server.py [port]   (port 8080 by default, on this machine only)"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')
tokens = []


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        with open(DATA) as f:
            data = json.load(f)
        if url.path == '/api/v1/version':
            os_name = parse_qs(url.query).get('os', [''])[0]
            if os_name in data['versions']:
                return self.answer(200, {'os': os_name, 'version': data['versions'][os_name]})
        elif url.path.startswith('/api/v1/apps/'):
            platform = url.path[len('/api/v1/apps/'):]
            if platform in data['apps']:
                return self.answer(200, data['apps'][platform])
        elif url.path == '/api/v1/token':
            return self.answer(200, tokens)
        self.answer(404, {'error': 'not found'})

    def do_POST(self):
        if urlparse(self.path).path != '/api/v1/token':
            return self.answer(404, {'error': 'not found'})
        try:
            token = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))))['token']
        except (ValueError, KeyError, TypeError):
            return self.answer(400, {'error': 'a JSON body with a token is needed'})
        if token not in tokens:
            tokens.append(token)
        self.answer(200, {'token': token})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
