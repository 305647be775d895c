/*
 * Encrypts and decrypts text with DES under a string key and carries the ciphertext as Base64
 * text. encrypt turns the string into bytes, runs encryptBytes and Base64-encodes the result.
 * decrypt reverses these steps through Base64 decoding and decryptBytes. Each byte-level method
 * rebuilds its key and cipher on every call, so no state is shared.
 */
package cn.cymevan.app.android.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	/**
	 * Prints one encrypted query string, then the result of encrypting it and decrypting it again,
	 * which should equal the input.
	 */
	public static void main(String[] args) throws Exception {
		System.err.println(encrypt(
				"loginOs=1&loginType=1&pwd=<PASSWORD_HASH>&acc=<ACCOUNT>",
				"<DESKEY>"));
		System.err.println(decrypt(
				encrypt(
						"loginOs=1&loginType=1&pwd=<PASSWORD_HASH>&acc=<ACCOUNT>",
						"<DESKEY>"), "<DESKEY>"));
	}

	/**
	 * 加密算法
	 * 
	 * @param data
	 *            要加密的字符串
	 * @param key
	 *            加密密钥，秘钥
	 * @return 返回加密后的字符串
	 * @throws Exception
	 */
	public static String encrypt(String data, String key) throws Exception {
		// The text and the key are both converted with the platform default charset, so decrypt
		// must run under the same charset to get the text back.
		byte[] byt = encryptBytes(data.getBytes(), key.getBytes());
		return new BASE64Encoder().encode(byt);
	}

	/**
	 * 解密方法
	 * 
	 * @param data
	 *            ：解密的字符数据
	 * @param key
	 *            ：解密秘钥
	 * @return 返回解密后的数据
	 * @throws Exception
	 * @throws IOException
	 */
	public static String decrypt(String data, String key) throws IOException,
			Exception {
		String str = null;
		// A null input returns null. A null key still throws.
		if (data == null)
			return null;
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] buf = decoder.decodeBuffer(data);
		byte[] bt = decryptBytes(buf, key.getBytes());
		str = new String(bt);
		return str;
	}

	private static final String ALGORITHM = "DES";

	/**
	 * @param data
	 *            需加密字符串的byte数组
	 * @param key
	 *            加密秘钥
	 * @return 返回byte数组
	 * @throws Exception
	 */
	private static byte[] encryptBytes(byte[] data, byte[] key)
			throws Exception {
		SecureRandom sr = new SecureRandom();
		// DESKeySpec uses only the first eight key bytes and throws if the key has fewer than
		// eight.
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey secretkey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, secretkey, sr);
		return cipher.doFinal(data);
	}

	/**
	 * @param src   需要解密的数据数组
	 * @param key   解密秘钥
	 * @return 返回解密之后的byte数组
	 * @throws Exception
	 */
	private static byte[] decryptBytes(byte[] src, byte[] key) throws Exception {
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey secretkey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, secretkey, sr);
		return cipher.doFinal(src);
	}

}
