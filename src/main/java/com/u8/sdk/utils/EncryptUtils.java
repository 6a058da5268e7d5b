/*
 * Hashes text with MessageDigest and returns the digest as lowercase hex. md5 and sha pass an
 * algorithm name to the shared encrypt, which returns null for null or blank input or when hashing
 * throws.
 */
package com.u8.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {
	
	private static String encrypt(String data, String algorithm){
		if(data==null || data.trim().length()==0)return null;
		
		// A blank algorithm name falls back to MD5.
		if(algorithm==null || algorithm.trim().length()==0)algorithm = "MD5";
		
		String result = null;
		
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
			
			digest.reset();
			digest.update(data.getBytes("UTF-8"));
			byte[] byteDigest = digest.digest();
			
			result = hex(byteDigest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
		
	}
	
	/**
     * 十六进制转换
     * @param hash
     * @return
     */
    private static String hex(byte[] hash) {  
        StringBuilder builder = new StringBuilder();  
        for(int i = 0; i < hash.length; i++) {  
            // OR-ing in 0xFFFFFF00 forces eight hex digits and substring(6) keeps the last two, so
            // byte 0x0A gives "ffffff0a" and then "0a", keeping the leading zero.
            builder.append(Integer.toHexString((hash[i] & 0x000000FF) | 0xFFFFFF00).substring(6));  
        }  
        return builder.toString();  
    }  
    
	public static String md5(String data){
		
		return encrypt(data, "md5");
	}
	
	public static String sha(String data){
		return encrypt(data, "sha");
	}
}
