/*
 * Reads pixel size straight from a file's bytes, and for JPEG also the capture time, orientation
 * and GPS position. read chooses the parser by the leading bytes: the JPEG start marker, the PNG
 * signature, or else a scan for an MP4 track header. Any runtime exception from a short or damaged
 * file is swallowed, so the fields keep whatever was read before it. The JPEG path walks the
 * segments to the frame header and the APP1 EXIF block. readExif, readGps, ascii and degrees then
 * decode that block's TIFF directories in either byte order. Orientations 5 and up swap width and
 * height.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: what a stored
 * file tells about itself. JPEG: size from the frame header, date, orientation and GPS position
 * from the EXIF block; PNG: size; MP4: size from the track header. Unknown parts stay 0 / NaN.
 */
final class MediaInfo {
    int width;
    int height;
    /** Capture time in millis from EXIF, 0 when unknown. */
    long shotTime;
    double lat = Double.NaN;
    double lon = Double.NaN;

    static MediaInfo read(byte[] b) {
        MediaInfo info = new MediaInfo();
        try {
            if (b.length > 4 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
                info.readJpeg(b);
            } else if (b.length > 24 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                info.width = u32(b, 16, false);
                info.height = u32(b, 20, false);
            } else {
                info.readMp4(b);
            }
        } catch (RuntimeException e) {
            // a damaged file: keep what was read
        }
        return info;
    }

    private void readJpeg(byte[] b) {
        int p = 2;
        int orientation = 1;
        while (p + 4 <= b.length && (b[p] & 0xFF) == 0xFF) {
            int marker = b[p + 1] & 0xFF;
            if (marker == 0xFF) {
                p++;
                continue;
            }
            if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
                p += 2;
                continue;
            }
            if (marker == 0xDA || marker == 0xD9) {
                break;
            }
            int length = u16(b, p + 2, false);
            int data = p + 4;
            if (marker == 0xE1 && length > 8 && new String(b, data, 4, StandardCharsets.ISO_8859_1).equals("Exif")) {
                orientation = readExif(b, data + 6);
            } else if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                height = u16(b, data + 1, false);
                width = u16(b, data + 3, false);
            }
            p += 2 + length;
        }
        if (orientation >= 5) {
            int w = width;
            width = height;
            height = w;
        }
    }

    /** Reads the TIFF block at t; answers the orientation tag. */
    private int readExif(byte[] b, int t) {
        boolean le = b[t] == 'I';
        int ifd0 = t + u32(b, t + 4, le);
        int orientation = 1;
        int exifIfd = -1;
        int gpsIfd = -1;
        String date = null;
        int count = u16(b, ifd0, le);
        for (int i = 0; i < count; i++) {
            int e = ifd0 + 2 + 12 * i;
            int tag = u16(b, e, le);
            if (tag == 0x0112) {
                orientation = u16(b, e + 8, le);
            } else if (tag == 0x0132) {
                date = ascii(b, t, e, le);
            } else if (tag == 0x8769) {
                exifIfd = t + u32(b, e + 8, le);
            } else if (tag == 0x8825) {
                gpsIfd = t + u32(b, e + 8, le);
            }
        }
        if (exifIfd > 0) {
            count = u16(b, exifIfd, le);
            for (int i = 0; i < count; i++) {
                int e = exifIfd + 2 + 12 * i;
                if (u16(b, e, le) == 0x9003) {
                    date = ascii(b, t, e, le);
                }
            }
        }
        if (date != null) {
            try {
                shotTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(date.trim()).getTime();
            } catch (ParseException ignored) {
                // no usable date
            }
        }
        if (gpsIfd > 0) {
            readGps(b, t, gpsIfd, le);
        }
        return orientation;
    }

    private void readGps(byte[] b, int t, int ifd, boolean le) {
        String latRef = "N";
        String lonRef = "E";
        double la = Double.NaN;
        double lo = Double.NaN;
        int count = u16(b, ifd, le);
        for (int i = 0; i < count; i++) {
            int e = ifd + 2 + 12 * i;
            int tag = u16(b, e, le);
            if (tag == 1) {
                latRef = ascii(b, t, e, le);
            } else if (tag == 2) {
                la = degrees(b, t + u32(b, e + 8, le), le);
            } else if (tag == 3) {
                lonRef = ascii(b, t, e, le);
            } else if (tag == 4) {
                lo = degrees(b, t + u32(b, e + 8, le), le);
            }
        }
        lat = latRef.startsWith("S") ? -la : la;
        lon = lonRef.startsWith("W") ? -lo : lo;
    }

    /** Three rationals: degrees, minutes, seconds. */
    private static double degrees(byte[] b, int p, boolean le) {
        double d = 0;
        for (int i = 0; i < 3; i++) {
            long num = u32(b, p + 8 * i, le) & 0xFFFFFFFFL;
            long den = u32(b, p + 8 * i + 4, le) & 0xFFFFFFFFL;
            if (den != 0) {
                d += (double) num / den / Math.pow(60, i);
            }
        }
        return d;
    }

    /** An ASCII value: in the entry itself up to 4 bytes, else at its offset. */
    private static String ascii(byte[] b, int t, int e, boolean le) {
        int n = u32(b, e + 4, le);
        int p = n <= 4 ? e + 8 : t + u32(b, e + 8, le);
        int end = p;
        while (end < p + n && b[end] != 0) {
            end++;
        }
        return new String(b, p, end - p, StandardCharsets.ISO_8859_1);
    }

    /** The first track header ("tkhd") with a size; width and height end the box as 16.16. */
    private void readMp4(byte[] b) {
        for (int i = 4; i + 4 <= b.length; i++) {
            if (b[i] == 't' && b[i + 1] == 'k' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int end = i - 4 + u32(b, i - 4, false);
                if (end <= b.length && end - 8 > i) {
                    int w = u32(b, end - 8, false) >>> 16;
                    int h = u32(b, end - 4, false) >>> 16;
                    if (w > 0 && h > 0) {
                        width = w;
                        height = h;
                        return;
                    }
                }
            }
        }
    }

    private static int u16(byte[] b, int p, boolean le) {
        return le ? (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8 : (b[p] & 0xFF) << 8 | (b[p + 1] & 0xFF);
    }

    private static int u32(byte[] b, int p, boolean le) {
        return le ? u16(b, p, true) | u16(b, p + 2, true) << 16 : u16(b, p, false) << 16 | u16(b, p + 2, false);
    }
}
