/*
 * Decodes a barcode or QR image from a file path into its text with ZXing, passing the chosen
 * character set as a decoding hint. The one-argument overload defaults to UTF-8.
 */
package com.demo;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

public class ImgUtil {
    
	private final static int WHITE = 0xFFFFFFFF;
    private final static int BLACK = 0xFF000000;
    
	public static String read(String filePath){
		
		return read(filePath, "UTF-8");
	}
	
	public static String read(String filePath, String coding){
		String resultStr = null;			
		try {				
			Reader reader = new MultiFormatReader();
			LuminanceSource source = new RGBLuminanceSource(filePath);	        	  
	        BinaryBitmap bmp = new BinaryBitmap(new HybridBinarizer(source));		        
	        Hashtable hints = new Hashtable();
			hints.put(DecodeHintType.CHARACTER_SET, coding);
			
	        // Any failure here or earlier, including no code being found, is caught below, so the
	        // method returns null instead of throwing.
	        Result result = reader.decode(bmp,hints); //解码
	        resultStr = result.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}
}
