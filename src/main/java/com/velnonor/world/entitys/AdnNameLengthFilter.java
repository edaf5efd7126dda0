/*
 * Limits text in an Android field to a unit budget, where characters from the CJK, general
 * punctuation and half/full-width blocks cost two units and all others cost one. filter drops,
 * accepts or trims each edit against the units still left.
 */
package com.velnonor.world.entitys;

import android.text.InputFilter;
import android.text.Spanned;

public class AdnNameLengthFilter implements InputFilter { 
   private int max_len = 22; 
  
   public AdnNameLengthFilter(int max_len) { 
       this.max_len = max_len;  
   }  
   
   private final static boolean isChinese(char c) { 
       Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
       return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
               || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
               || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
               || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
               || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
               || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
     } 
      
   int countChinese(String s) { 
       int chineseCnt = 0; 
       char[] cZ = s.toCharArray(); 
       for(int idx = 0; idx<cZ.length; idx++) 
           if(isChinese(cZ[idx])) 
               chineseCnt++; 
       return chineseCnt; 
   } 
  
   @Override 
   public CharSequence filter(CharSequence source, int start, int end,
           Spanned dest, int dstart, int dend) { 
       int si = countChinese(source.toString()); 
       int di = countChinese(dest.toString()); 
       // Units left equal max_len, minus the dest length that survives the edit, minus one extra
       // unit per wide dest character. Example: with max_len 22, ten Latin characters already
       // present and nothing replaced, this gives 22-0-10 = 12.
       int keep = max_len-di - (dest.length()-(dend-dstart)); 
       if(keep <= 0) { 
           return ""; 
       }else if(keep-si >= end-start) { 
           return null; 
       }else {
       char[] cZ = source.toString().toCharArray();
       int keep2 = 0;
       // Walks source, paying 2 per wide character and 1 per other character. With keep 12 and
       // eight wide characters, it stops after six, so six are returned.
       for(int i =0;i<cZ.length;i++){
    	   char c = cZ[i];
    	   if(isChinese(c)){
    		   if(keep < 2){
    			   break;
    		   }
    		   keep-=2;
    		   keep2++;
    	   }else{
    		   keep-=1;
    		   keep2++;
    	   }
    	   if(keep <= 0){
              break;
    	   }
       }
       return source.subSequence(start, start+keep2); 
   }                              
  } 
}
