/*
 * Encrypts a string with an RSA public key given as base64-encoded X.509 bytes, using PKCS#1
 * padding, and returns the ciphertext base64-encoded.
 */
package com.branotro.deliver.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密
 */
public class RsaUtils {

    /**
     * 用公钥对文本进行RSA加密
     *
     * @param org       明文
     * @param publicKey base64编码的公钥
     * @return base64编码的密文, 失败时为空字符串
     */
    public static String encryptByRsa(String org, String publicKey) {
        // Starts empty so that any failure, such as a bad key or plaintext too long for one RSA
        // block, returns an empty string.
        String data = "";
        try {
            //从base64密文得到公钥字节码
            byte[] publicBytes = Base64.decode(publicKey, Base64.DEFAULT);
            //X509密钥是用于存储公有密钥的标准
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicBytes);
            //指定rsa算法生产密钥工厂
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            //生成公钥
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            //通过公钥加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The plaintext is UTF-8 encoded; Base64.DEFAULT wraps output lines, so the result can
            // contain newlines.
            data = Base64.encodeToString(cipher.doFinal(org.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
