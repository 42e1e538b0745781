#!/usr/bin/env python3
"""Stand-in for the Xtream-Codes style IPTV panel that the app reads its catalogue from (a provider's server).

It serves on a loopback port what the app calls, each answer computed from a catalogue file (catalogue.json
beside this file unless another is named):
  player_api.php?username=&password=&action=get_live_streams | get_vod_streams | get_series_info&series_id=
  xmltv.php?username=&password=       the XMLTV guide: each channel's programmes end to end from the current hour (UTC)
  /live|movie|series/<user>/<pass>/<id>.<ext>   the stream: a silent WAV clip of the entry's duration_secs
It also serves the app store list that the reseller's settings point at, computed from the catalogue's "apps":
  /apps.json                           the apps (title, description), their pictures and packages as URLs here
  /apps/<file>                         a file of the apps folder beside this file (a package or a picture)
Wrong credentials: player_api.php answers {"user_info": {"auth": 0}}, the other paths 401. Anything else: 404.
It also stands in for the app's DNS-over-HTTPS resolver, through which the app looks up the panel's host:
  /dns-query?dns=<base64url DNS query>   (RFC 8484) the A record that this machine's resolver gives for the name
Start: python3 stubs/panel/panel.py [catalogue.json] [port]   (no port or 0: a free one)
It prints its base URL, http://127.0.0.1:<port>/, on the first line: the app's server URL setting; its DNS settings
are that URL + dns-query and 127.0.0.1 (the DoH client resolves no private name such as localhost).
"""
import base64, datetime, io, json, os, socket, struct, sys, wave
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

APPS = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'apps')
CATALOGUE = json.load(open(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), 'catalogue.json'),
                           encoding='utf-8'))


def numbered(entries):
    return [dict(entry, num=i) for i, entry in enumerate(entries, 1)]


def series_info(series_id):
    series = next((s for s in CATALOGUE['series'] if str(s['series_id']) == series_id), None)
    if series is None:
        return {'info': [], 'episodes': {}}
    episodes = {season: [{'id': e['id'], 'episode_num': n, 'season': int(season), 'title': e['title'],
                          'container_extension': e['container_extension'],
                          'info': {'movie_image': e.get('image', ''), 'duration_secs': e['duration_secs']}}
                         for n, e in enumerate(items, 1)] for season, items in series['seasons'].items()}
    return {'info': {'name': series['name'], 'cover': series['cover']}, 'episodes': episodes}


def guide():
    tv = ET.Element('tv')
    channels = [c for c in CATALOGUE['live'] if c['epg_channel_id']]
    for channel in channels:
        ET.SubElement(ET.SubElement(tv, 'channel', id=channel['epg_channel_id']), 'display-name').text = channel['name']
    hour = datetime.datetime.now(datetime.timezone.utc).replace(minute=0, second=0, microsecond=0)
    for channel in channels:
        start = hour
        for show in CATALOGUE['guide'].get(channel['epg_channel_id'], []):
            stop = start + datetime.timedelta(minutes=show['minutes'])
            programme = ET.SubElement(tv, 'programme', start=start.strftime('%Y%m%d%H%M%S +0000'),
                                      stop=stop.strftime('%Y%m%d%H%M%S +0000'), channel=channel['epg_channel_id'])
            if 'title' in show:
                ET.SubElement(programme, 'title').text = show['title']
            ET.SubElement(programme, 'desc').text = show['desc']
            start = stop
    return ET.tostring(tv, encoding='utf-8', xml_declaration=True)


def stream(kind, name):
    stream_id, _, ext = name.rpartition('.')
    if kind == 'live':
        entries = [(str(c['stream_id']), c) for c in CATALOGUE['live']]
    elif kind == 'movie':
        entries = [(str(m['stream_id']), m) for m in CATALOGUE['vod']]
    else:
        entries = [(e['id'], e) for s in CATALOGUE['series'] for items in s['seasons'].values() for e in items]
    entry = next((e for i, e in entries if i == stream_id and (kind == 'live' or e['container_extension'] == ext)), None)
    if entry is None:
        return None
    clip = io.BytesIO()
    with wave.open(clip, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(8000)
        w.writeframes(b'\x80' * 8000 * entry['duration_secs'])
    return clip.getvalue()


def dns_answer(query):
    ident, = struct.unpack('>H', query[:2])
    i, labels = 12, []
    while query[i]:
        labels.append(query[i + 1:i + 1 + query[i]].decode())
        i += 1 + query[i]
    qtype, = struct.unpack('>H', query[i + 1:i + 3])
    try:
        address = socket.inet_aton(socket.gethostbyname('.'.join(labels))) if qtype == 1 else None
        rcode = 0
    except OSError:
        address, rcode = None, 3
    answer = struct.pack('>HHHIH', 0xC00C, 1, 1, 60, 4) + address if address else b''
    return struct.pack('>HHHHHH', ident, 0x8180 | rcode, 1, 1 if address else 0, 0, 0) + query[12:i + 5] + answer


def app_list(base):
    return [{k: base + 'apps/' + v if k in ('cover_image', 'logo', 'url') else v for k, v in app.items()}
            for app in CATALOGUE['apps']]


def allowed(username, password):
    return any(u['username'] == username and u['password'] == password for u in CATALOGUE['users'])


class Panel(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.split('/')
        if url.path == '/player_api.php':
            if not allowed(query.get('username'), query.get('password')):
                return self.answer(200, 'application/json', json.dumps({'user_info': {'auth': 0}}).encode())
            action = query.get('action')
            if action == 'get_live_streams':
                body = numbered(CATALOGUE['live'])
            elif action == 'get_vod_streams':
                body = numbered(CATALOGUE['vod'])
            elif action == 'get_series_info':
                body = series_info(query.get('series_id'))
            else:
                body = []
            return self.answer(200, 'application/json', json.dumps(body).encode())
        if url.path == '/dns-query' and 'dns' in query:
            return self.answer(200, 'application/dns-message',
                               dns_answer(base64.urlsafe_b64decode(query['dns'] + '=' * (-len(query['dns']) % 4))))
        if url.path == '/apps.json':
            return self.answer(200, 'application/json', json.dumps(app_list('http://%s/' % self.headers['Host'])).encode())
        if len(parts) == 3 and parts[1] == 'apps' and parts[2] in os.listdir(APPS):
            kind = 'image/png' if parts[2].endswith('.png') else 'application/vnd.android.package-archive'
            return self.answer(200, kind, open(os.path.join(APPS, parts[2]), 'rb').read())
        if url.path == '/xmltv.php':
            if not allowed(query.get('username'), query.get('password')):
                return self.answer(401, 'text/plain', b'')
            return self.answer(200, 'application/xml', guide())
        if len(parts) == 5 and parts[0] == '' and parts[1] in ('live', 'movie', 'series'):
            if not allowed(parts[2], parts[3]):
                return self.answer(401, 'text/plain', b'')
            body = stream(parts[1], parts[4])
            if body is not None:
                return self.answer(200, 'audio/wav', body)
        self.answer(404, 'text/plain', b'')

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 0), Panel)
    print('http://127.0.0.1:%d/' % server.server_port, flush=True)
    server.serve_forever()
