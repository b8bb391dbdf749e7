/*
 * Draws a 3×3 grid image from the pictures of shop users. The constructor loads every shop user
 * once through SQLdaoManager. Each getRandom9Bitmap call refills the 3×3 path array with randomly
 * chosen users, with no user repeated within one grid, and then paints those pictures onto a solid
 * background. The index list lis is the state shared by the random picking steps. It is cleared
 * before each fill, so different grids may reuse the same users.
 */
package com.screenshot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tallaria.watercamera.R;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WxGroupImageFactory {

	private Context context;
	private String[][] imagepaths;
	private List<ShopUserBean> userlist;
	private List<Integer> lis;
	private Random random;

	public WxGroupImageFactory(Context context) {
		this.context = context;
		initData();
	}

	private void initData() {
		userlist = SQLdaoManager.queryAllShopUser();
		if (imagepaths == null) {
			imagepaths = new String[3][3];
		}

		if (lis == null) {
			lis = new ArrayList<>();
		}
		if (random == null) {
			random = new Random();
		}
	}

	private void Randomimagpath(List<ShopUserBean> userlist) {
		if (!isEnoughUser()) {
			return;
		}
		// Clearing the used-index list here is what allows every new grid to pick from the full
		// user list again.
		lis.clear();
		for (int i = 0; i < imagepaths.length; i++) {
			for (int c = 0; c < imagepaths[i].length; c++) {
				imagepaths[i][c] = getPath(userlist);
			}
		}
	}

	private String getPath(List<ShopUserBean> userlist) {
		// Once every user index has been used, this returns null instead of recursing, so grids
		// with fewer than nine users end with null cells.
		if (lis.size() == userlist.size()) {
			return null;
		}
		int indext = random.nextInt(userlist.size());
		if (isNotHave(indext)) {
			lis.add(indext);
			return userlist.get(indext).getImage();
		} else {
			// Retries after picking an index that is already used. The number of tries grows as
			// the free indices run out, and each retry adds a stack frame.
			return getPath(userlist);
		}
	}

	public boolean isEnoughUser() {
		return true;
	}

	public boolean isNotHave(int indext) {
		for (int i : lis) {
			if (i == indext) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param width
	 *            背景的宽
	 * @param height
	 *            背景的高
	 * @param mar
	 *            图片之间的间隔
	 * @param p
	 *            外边距
	 * @return Bitmap
	 */
	public Bitmap getRandom9Bitmap(int width, int height, int mar, int p) {
		Randomimagpath(userlist); // 获取随机的图片绝对路径
		return getBitmap9Wx(width, height, mar, p); // 获取图片并拼接到背景图中
	}

	private Bitmap getBitmap9Wx(int width, int height, int mar, int p) { // 微信的
		width = DensityUtils.Dp2Px(context, width);
		height = DensityUtils.Dp2Px(context, height);
		mar = DensityUtils.Dp2Px(context, mar);
		p = DensityUtils.Dp2Px(context, p);
		// Splits the inner width into three equal cells: 300 px wide with p = 10 and mar = 5 gives
		// (300 − 20 − 10) / 3 = 90, so column 1 spans 105 to 195.
		int singerimagewidth = (width - p * 2 - 2 * mar) / 3;
		Bitmap groupImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888); // 背景图
		Bitmap bitmap;
		Canvas canvas = new Canvas(groupImage);
		Rect re = new Rect(0, 0, width, height);
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.groupimageback)); // 背景颜色
		canvas.drawRect(re, paint);
		Rect dst;
		for (int i = 0; i < imagepaths.length; i++) {
			for (int j = 0; j < imagepaths[i].length; j++) {
				// Cell height reuses the cell width, so the cells are square; the height argument
				// only sizes the background.
				dst = new Rect(
						singerimagewidth*j+mar*j+p, singerimagewidth*i+mar*i+p, singerimagewidth*(j+1)+j*mar+p,
						(i + 1) *singerimagewidth+i*mar+p);
				// 先按资源 id 解析，失败则按文件路径解析
				try {
					bitmap = BitmapFactory.decodeResource(
							context.getResources(),
							Integer.valueOf(imagepaths[j][i]));
				} catch (Exception e) {
					// A path that isn't a number makes Integer.valueOf throw, and the string is
					// then loaded as a file path.
					bitmap = BitmapFactory.decodeFile(imagepaths[j][i]);
				}
				// A cell whose image can't be decoded is skipped and keeps the background color.
				if (bitmap != null) {
					canvas.drawBitmap(bitmap,
							new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()), dst, null);
				}
			}
		}
		return groupImage;
	}

}
