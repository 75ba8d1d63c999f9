"""Swaps resource type ids 1 and 2 in an apk's resources.arsc.

Debian's aapt insists that type 1 is attr, but the code names an anim at 0x7f010019; res/values/public.xml
declares it at 0x7f020019, and this moves anim to type 1 and attr to type 2.
Usage: python3 swap-type-ids.py APK
"""
import struct
import sys
import zipfile

apk = sys.argv[1]
with zipfile.ZipFile(apk) as zip_file:
    entries = [(info, zip_file.read(info)) for info in zip_file.infolist()]

with zipfile.ZipFile(apk, "w") as zip_file:
    for info, data in entries:
        if info.filename == "resources.arsc":
            table = bytearray(data)
            package = struct.unpack_from("<H", table, 2)[0]
            package += struct.unpack_from("<I", table, package + 4)[0]  # skips the global string pool
            header_size = struct.unpack_from("<H", table, package + 2)[0]
            type_names = package + struct.unpack_from("<I", table, package + 268)[0]
            names_header = struct.unpack_from("<H", table, type_names + 2)[0]
            first, second = struct.unpack_from("<II", table, type_names + names_header)
            struct.pack_into("<II", table, type_names + names_header, second, first)
            chunk = package + header_size
            while chunk < package + struct.unpack_from("<I", table, package + 4)[0]:
                chunk_type, _, chunk_size = struct.unpack_from("<HHI", table, chunk)
                if chunk_type in (0x0201, 0x0202) and table[chunk + 8] in (1, 2):
                    table[chunk + 8] = 3 - table[chunk + 8]
                chunk += chunk_size
            data = bytes(table)
        zip_file.writestr(info, data)
