/*
 * Encodes bytes to standard Base64 with "=" padding. Each three bytes form one 24-bit number that
 * is split into four 6-bit alphabet indexes. A space is inserted after every 15 groups of four
 * characters.
 */
package com.baidu.vslib.util;

public final class Base64Encoder {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encode(byte[] bytes) {
		int position = 0;
		int code = 0;
		int current = 0;
		int i = 0;
		int a = 0;
		int b = 0;
		int c = 0;
		int restbits = 0;
		int length = bytes.length;
		StringBuffer base64encoded = new StringBuffer(length * 3 / 2);
		// Example: the bytes for "Man" are 77, 97 and 110, so current is 0x4D616E and the indexes
		// are 19, 22, 5 and 46, which gives "TWFu".
		while (position <= length - 3) {
			a = bytes[position++] & 0xFF;
			b = bytes[position++] & 0xFF;
			c = bytes[position++] & 0xFF;
			current = a << 16 | b << 8 | c;
			i = (current >> 18) & 63;
			base64encoded.append(ALPHABET[i]);
			i = (current >> 12) & 63;
			base64encoded.append(ALPHABET[i]);
			i = (current >> 6) & 63;
			base64encoded.append(ALPHABET[i]);
			i = current & 63;
			base64encoded.append(ALPHABET[i]);
			// a space after every 15 groups of four characters
			if (code++ >= 14) {
				code = 0;
				base64encoded.append(" ");
			}
		}
		// Two leftover bytes produce three characters and one "=", and one leftover byte produces
		// two characters and "==".
		if (position == (length + restbits - 2)) {
			a = bytes[position++] & 0xFF;
			b = bytes[position++] & 0xFF;
			current = a << 16 | b << 8;
			i = (current >> 18) & 63;
			base64encoded.append(ALPHABET[i]);
			i = (current >> 12) & 63;
			base64encoded.append(ALPHABET[i]);
			i = (current >> 6) & 63;
			base64encoded.append(ALPHABET[i]);
			base64encoded.append("=");
		} else if (position == (length + restbits - 1)) {
			a = bytes[position++] & 0xFF;
			current = a << 16;
			i = (current >> 18) & 63;
			base64encoded.append(ALPHABET[i]);
			i = (current >> 12) & 63;
			base64encoded.append(ALPHABET[i]);
			base64encoded.append("==");
		}
		return base64encoded.toString();
	}
}
