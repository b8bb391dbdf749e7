/*
 * Stores a font-size level and one serialized font preset in the app's default SharedPreferences,
 * and turns a level into fixed scale factors for drawing. saveWxFont writes a WxFontBean with Java
 * serialization, Base64-encodes the bytes and stores them under KEY; getWxFont reverses those
 * steps. font1 to font8 build fixed presets, and the level-keyed switch methods return factors for
 * levels 1 to 8. Unlisted levels get each method's default. The saved level (getFontSizeLevel) is
 * the natural input to those switch methods, but nothing here links them.
 */
package com.screenshot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.screenshot.bean.WxFontBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class WxFontUtils{

	private static final String KEY = "wx_font_size";
	
	private static final String Font_Size_Level_Key = "font_size_level_key";
	
	/**
	 * 表示已提示过 
	 */
	public static final String HINT_CLICK = "font_hint_click";
	
	public static void saveFontSizeLevel(Context context,int level){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// commit() writes synchronously on the calling thread, and its boolean result is ignored,
		// so a failed write goes unnoticed.
		editor.putInt(Font_Size_Level_Key, level).commit();
	}
	
	public static int getFontSizeLevel(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to level 1 when no level has been saved yet.
		return sp.getInt(Font_Size_Level_Key, 1);
	}
	
	public static void saveWxFont(Context context, WxFontBean font) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);

            // WxFontBean must be Serializable for this to succeed; an IOException is only printed,
            // and then nothing is stored and any earlier value under KEY stays.
            oos.writeObject(font);
            // Base64 turns the binary stream into text, because SharedPreferences can only hold
            // strings and primitives.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY, productBase64);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Returns null when nothing is stored under KEY, or when the stored bytes can't be read back
	 * as an object.
	 */
	public static WxFontBean getWxFont(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        WxFontBean font = null;
        // The contains check keeps getString from returning its null default, which would then
        // reach Base64.decode.
        if (sp.contains(KEY)) {
            String productBase64 = sp.getString(KEY, null);
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                font = (WxFontBean) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return font;
    }
	
	/**
	 * Each preset passes nine fixed integers to WxFontBean; from font1 to font8 the third, sixth
	 * and last three arguments grow by 2 per step, and the fifth grows by 1.
	 */
	public static WxFontBean font1() {
        WxFontBean font = new WxFontBean(15, 11, 12, 10, 35, 13,
				10,10,10);
        return font;
    }
	
	public static WxFontBean font2() {
        WxFontBean font = new WxFontBean(15, 12, 14, 10, 36, 15,
				12,12,12);
        return font;
	}
	
	public static WxFontBean font3() {
        WxFontBean font = new WxFontBean(15, 13, 16, 10, 37, 17,
				14,14,14);
        return font;
	}
	
	public static WxFontBean font4() {
        WxFontBean font = new WxFontBean(15, 14, 18, 10, 38, 19,
				16,16,16);
        return font;
	}
	
	public static WxFontBean font5() {
        WxFontBean font = new WxFontBean(19, 14, 20, 10, 39, 21,
				18,18,18);
        return font;
	}
	
	public static WxFontBean font6() {
        WxFontBean font = new WxFontBean(19, 14, 22, 10, 40, 23,
				20,20,20);
        return font;
	}
	
	public static WxFontBean font7() {
        WxFontBean font = new WxFontBean(19, 14, 24, 10, 41, 25,
				22, 22, 22);
        return font;
	}
	
	public static WxFontBean font8() {
        WxFontBean font = new WxFontBean(19, 14, 26, 10, 42, 27,
				24, 24, 24);
        return font;
	}

	/**
	 * 
	 * @param context
	 *            context
	 * @param dpsize
	 *            dp
	 * @return int
	 */
	public static int dip2px(Context context, int dpsize) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 15 dp
		// at density 1.5 gives 22.5 + 0.5 = 23, and at density 2.0 gives 30.5, which truncates to
		// 30.
		return (int) (dpsize * density + 0.5f);
	}
	
	/**
	 * Returns 0 for a null context instead of throwing; otherwise returns the current display
	 * width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		int width = 0;
		if (context == null) {
			return width;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dens = metrics.density;
		width = metrics.widthPixels;
		 int heightPixels = metrics.heightPixels;
		return width;
	}
	
	/**
	 * 根据字体大小返回背景边缘大小
	 * @return
	 */
	public static float getBgPaddingScale(int authSize) {
		
		float bgPadding = 1f;

		// Level 2 has no case, so it keeps the starting 1f, as does any level outside 1 to 8.
		switch (authSize) {

		case 1:
			bgPadding = 1f;
			break;
		case 3:
		case 4:
			bgPadding = 1.04f;
			break;
		case 5:
			bgPadding = 1.14f;
			break;
		case 6:
			bgPadding = 1.18f;
			break;
		case 7:
		case 8:
			bgPadding = 1.26f;
			break;

		default:
			break;
		}
		return bgPadding;
	}
	
	/**
	 * 根据字体大小放大弹窗背景大小
	 * @return
	 */
	public static float getBgScalSize(int authSize) {
		float bgScalSize = 0f;
		
		// Levels 2 and any unlisted value fall through to the default and keep 0f, the same as
		// level 1.
		switch (authSize) {
		
		case 1:
			bgScalSize = 0f;
			break;
		case 3:
		case 4:
			bgScalSize = 0.1f;
			break;
		case 5:
			bgScalSize = 0.3f;
			break;
		case 6:
			bgScalSize = 0.6f;
			break;
		case 7:
		case 8:
			bgScalSize = 0.98f;
			break;
		
		default:
			break;
		}
		return bgScalSize;
	}
	
	/**
	 * 根据字体大小获取弹窗正文字体变化的大小
	 * @param authSize
	 * @return
	 */
	public static float getFontScalSize(int authSize) {
		// Unlike the background methods, every level from 1 to 8 has its own case here; unknown
		// levels return 1f.
		float fontSacalSize = 1f;
		
		switch (authSize) {
		
		case 1:
			fontSacalSize = 0.96f;
			break;
		case 2:
			fontSacalSize = 1f;
			break;
		case 3:	
			fontSacalSize = 1.1f;
			break;
		case 4:
			fontSacalSize = 1.2f;
			break;
		case 5:
			fontSacalSize = 1.3f;
			break;
		case 6:
			fontSacalSize = 1.35f;
			break;
		case 7:
			fontSacalSize = 1.45f;
			break;
		case 8:
			fontSacalSize = 1.6f;
			break;
		default:
			break;
		}
		return fontSacalSize;
	}
	
	/**
	 * 根据字体大小获取弹窗正文字体变化的大小
	 * @param authSize
	 * @return
	 */
	public static float getHBFontScalSize(int authSize) {
		float fontSacalSize = 1f;
		
		// Same values as getFontScalSize for levels 1 to 4, but levels 5/6 and 7/8 share one value
		// each, so growth stops earlier.
		switch (authSize) {
		
		case 1:
			fontSacalSize = 0.96f;
			break;
		case 2:
			fontSacalSize = 1f;
			break;
		case 3:	
			fontSacalSize = 1.1f;
			break;
		case 4:
			fontSacalSize = 1.2f;
			break;
		case 5:
		case 6:
			fontSacalSize = 1.3f;
			break;
		case 7:
		case 8:	
			fontSacalSize = 1.45f;
			break;
		default:
			break;
		}
		return fontSacalSize;
	}
	
	public static float getHongBaoScaleSize(int authSize){
		float scaleSize = 1f;
		
		switch(authSize){
		case 1:
		case 2:
			scaleSize = 0.89f;;
			break;
		case 3:
		case 4:
			scaleSize = 1f;
			break;
		case 5:
			scaleSize = 1.12f;
			break;
		case 6:
			scaleSize = 1.18f;
			break;
		case 7:
		case 8:
			scaleSize = 1.26f;
			break;
			// Unknown levels get 0.9f, which is close to but different from the 0.89f used for
			// levels 1 and 2.
			default:
				scaleSize = 0.9f;
		}
		
		return scaleSize;
	}
		
}
