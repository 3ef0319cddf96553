/*
 * Static helpers for the camera's still and video output: they shrink JPEGs to a byte budget,
 * rotate and mirror captured images by capture type, crop images to preview or on-screen regions,
 * grab a video frame and join clips. Most croppers decode the file at a path, cut a region with
 * Bitmap.createBitmap and write the result back over that same path as JPEG. The video-frame
 * methods share one fixed output file from FileManager, so each call replaces the previous frame.
 * Capture type 1 means an extra horizontal mirror in every method that takes it.
 */
package com.briletia.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briletia.camera.bean.MediaInfo;

import app.util.CommonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds no state; every public method is static, and each bitmap it writes is recycled once saved.
 */
public class BitmapTools {
	
	/**
	 * 根據畫質設置壓縮圖片的質量，不需要壓縮時返回原路徑
	 * @param compressPath 需要壓縮的圖片路徑
	 * @param mediaQuality 畫質設置
	 * @return 壓縮後的圖片路徑
	 */
	public static String compressBitmapByQualit(@NonNull String compressPath, @MediaInfo.MediaQuality int mediaQuality) {
		// An empty path, a missing file and a failed write all give back "", so callers cannot
		// tell these cases apart by the return value alone.
		String outPath = "";
		// An empty path returns "" before the quality is looked at.
		if (TextUtils.isEmpty(compressPath))
			return outPath;
		// 根據圖片的質量設置，配置最終壓縮的圖片大小
		int maxSize = Integer.MAX_VALUE;
		// Only qualities 2 and 3 set a byte cap (2 gives 200*1024 = 204800 bytes, 3 gives 102400);
		// any other value keeps MAX_VALUE and returns the input path unchanged.
		switch (mediaQuality) {
		case 2:
			maxSize = 200*1024;
			break;
		case 3:
			maxSize = 100*1024;
			break;
		default:
			break;
		}
		if (maxSize == Integer.MAX_VALUE)
			return compressPath;

		// The output goes next to the source file under a new name, so the source is left in
		// place.
		File file = new File(compressPath);
		if (!file.exists())
			return outPath;
 
		// Decoding as RGB_565 uses two bytes per pixel instead of four, halving the memory held
		// while the quality search runs.
		Bitmap photo = compressBitmapByRGB565(compressPath);

		String fileName = CommonHelper.appendTimestamp(new StringBuilder(), ".jpg");
		outPath = file.getParent().concat("/").concat(fileName);
		// 压缩质量
		compressImageByQuality(photo, maxSize, outPath);
		// The existence check catches a failed write, since compressImageByQuality deletes the
		// file on error and returns nothing.
		if (!new File(outPath).exists())
			return "";

		return outPath;
	}
	
	/**
	 * 以RGB_565格式讀取圖片
	 * @param compressPath 圖片路徑
	 * @return Bitmap
	 */
	public static Bitmap compressBitmapByRGB565(@NonNull String compressPath) {
		// Decodes with RGB_565, which has no alpha channel; the result is null when the file
		// cannot be decoded.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		return BitmapFactory.decodeFile(compressPath, options);
	}

	/** 按像素压缩图片，使宽高不超过ZOOM_SIZE
	 * @param pathName
	 * @param filePath 
	 */
	private void compressImageByPixel(String pathName, int ZOOM_SIZE, String filePath) {
		// Reads the bounds first, then picks a power-free sample size from the larger side: a
		// 4000x3000 image with ZOOM_SIZE 1000 gives wRatio 5 and hRatio 4, so inSampleSize is 5.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);// 此时返回bm为空
		opts.inJustDecodeBounds = false;// 计算缩放比

		int widthORg = opts.outWidth;
		int heightORg = opts.outHeight;
		int wDest = ZOOM_SIZE;// 缩放到指定大小(ZOOM_SIZE)
		int hDest = ZOOM_SIZE;// 缩放到指定大小(ZOOM_SIZE)

		int wRatio = 1;
		int hRatio = 1;
		// The +1 rounds the ratio up, so an exact multiple still shrinks below ZOOM_SIZE:
		// 2000/1000 gives 3, not 2.
		if (wDest < widthORg)
			wRatio = widthORg / wDest + 1;
		if (hDest < heightORg)
			hRatio = heightORg / hDest + 1;

		// 设置缩放比例
		// 注意，这次再通过bitmapFactory.decodeFile读取文件，诺inSampleSize=2表示缩小图片的尺寸为原图的1/2
		if (wRatio >= hRatio) {
			opts.inSampleSize = wRatio;
		} else {
			opts.inSampleSize = hRatio;
		}

		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;// 同时设置才会有效
		opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

		bitmap = BitmapFactory.decodeFile(pathName, opts);

		try {

			File file = new File(filePath);// 后缀名很重要
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 压缩图片的 质量
	 * 
	 * @param src
	 * @param maxSize
	 *            最大尺寸 e.g. 100KB =100 * 1024B
	 * @param filePath
	 */
	public static void compressImageByQuality(Bitmap src, int maxSize,
			String filePath) {
		// Encodes at quality 100, then lowers it by 5 until the bytes fit maxSize; the floor is 5,
		// so at most 19 retries run, and the quality-5 result is written even if it is still over
		// the limit.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		src.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length > maxSize) {
			// The buffer must be cleared before each retry, otherwise the new encoding would be
			// appended to the old bytes.
			baos.reset();
			options -= 5;
			if (options < 5) {
				options = 5;
			}
			src.compress(Bitmap.CompressFormat.JPEG, options, baos);
			if (options == 5) {
				break;
			}
		}
		File file = new File(filePath);// 后缀名必须与format一致
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// On a failed write the partial file is removed, so callers can test existence to
			// detect failure.
			file.delete();
			e.printStackTrace();
		}
	}
	/**
	 * 拍照时使用 镜像成像，
	 * @return Bitmap
	 */
	public static Bitmap createBitmapAndSave(int captureType, String path) {
		// Decodes the image and returns it, mirrored left-to-right when captureType is 1; nothing
		// is written to disk here.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Matrix m = new Matrix();
		// Identity matrix, so this first copy has the same pixels and size as the decoded image.
		Bitmap bitmapCaptureImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		if (captureType == 1) {
			Matrix mirrorMatrix = new Matrix();
			mirrorMatrix.postScale(-1, 1);   //镜像水平翻转
			bitmapCaptureImg = Bitmap.createBitmap(bitmapCaptureImg, 0, 0,
					bitmapCaptureImg.getWidth(), bitmapCaptureImg.getHeight(), mirrorMatrix, true);
		}
		return bitmapCaptureImg;
	}
	
	/**
	 * 拍照时使用 镜像成像，
	 * @param captureType 拍照类型
	 * @param path 需要处理的图片路径
	 * @param left 包含的最左边的点的X坐标
	 * @param top 包含的最上面的点的y坐标
	 * @param width 要保留原始位图中像素的宽
	 * @param height 要保留原始位图中像素的高
	 */
	public static void cutImageAndSave(int captureType, String path, int left,int top,int width,int height) {
		// Crops the given rectangle, mirrors it for type 1 and overwrites the source file at
		// quality 100.
		Bitmap origin = BitmapFactory.decodeFile(path);
		
		Bitmap bitmapCaptureImg ;
		try {
			// A rectangle outside the image makes createBitmap throw, and the method then returns
			// with the file untouched.
			bitmapCaptureImg = Bitmap.createBitmap(origin,left,top, width, height);
		} catch (Exception e) {
			return;
		}
		if (captureType == 1) {
			Matrix mirrorMatrix = new Matrix();
			mirrorMatrix.postScale(-1, 1);   //镜像水平翻转
			bitmapCaptureImg = Bitmap.createBitmap(bitmapCaptureImg, 0, 0,
					bitmapCaptureImg.getWidth(), bitmapCaptureImg.getHeight(), mirrorMatrix, true);
		}
		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmapCaptureImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			bitmapCaptureImg.recycle();
		} catch (Exception e) {
			// Write failures surface as IllegalStateException; the preview-crop overload of
			// createBitmapAndSave catches them.
			throw new IllegalStateException(e);
		}
		
	}

	/**
	 * Release errors are only logged so they never mask the frame result in the finally blocks
	 * below.
	 */
	private static void releaseRetriever(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a frame from the video, mirrors it for type 1, and saves it at quality 50 to the
	 * shared frame path, which it always returns, even when the write fails.
	 */
	public static String getFrameAtTime(int captuerType, String path) {

		MediaMetadataRetriever media = new MediaMetadataRetriever();
		Bitmap bitmapCaptureImg;
		try {
			// Releasing in finally frees the retriever even when setDataSource throws on an
			// unreadable path.
			media.setDataSource(path);
			bitmapCaptureImg = media.getFrameAtTime();
		} finally {
			releaseRetriever(media);
		}
		if (captuerType == 1) {
			Matrix mirrorMatrix = new Matrix();
			mirrorMatrix.postScale(-1, 1);   //镜像水平翻转
			bitmapCaptureImg = Bitmap.createBitmap(bitmapCaptureImg, 0, 0,
					bitmapCaptureImg.getWidth(), bitmapCaptureImg.getHeight(), mirrorMatrix, true);
		}
		String FrameAtTimePath = FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH;
		File file = new File(FrameAtTimePath);
		// Any earlier frame file is deleted before the new one is written.
		if(file.exists()){
			file.delete();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmapCaptureImg.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
			bitmapCaptureImg.recycle();
		} catch (Exception e) {
			e.getMessage();
		}
		return FrameAtTimePath;
	}
	
	/**
	 * 读取图片的旋转角度
	 *
	 * @param path
	 * @return int
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to 90, 180 or 270; any other value, and a file whose EXIF
		// cannot be read, gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface  = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90: {
					degree = 90;
				}
				break;
				case ExifInterface.ORIENTATION_ROTATE_180: {
					degree = 180;
				}
				break;
				case ExifInterface.ORIENTATION_ROTATE_270: {
					degree = 270;
				}
				break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * 將圖片轉正
	 */
	
	public static Bitmap rotateBitmapByDegree(String path){
		int degree = readPictureDegree(path);
		return rotateBitmapByDegree(path,degree);
	}
	
	/**
	 * createBitmap can hand back the source itself; recycling only when the two differ keeps the
	 * returned bitmap usable.
	 */
	public static Bitmap rotateBitmapByDegree(String path,int degrees){
		Bitmap mDecodingBitmap = BitmapFactory.decodeFile(path);
		Matrix m = new Matrix();

		m.postRotate(degrees);
		Bitmap newBitmap = Bitmap.createBitmap(mDecodingBitmap, 0, 0, mDecodingBitmap.getWidth(), mDecodingBitmap.getHeight(), m, true);
		if (newBitmap == null) {
			newBitmap = mDecodingBitmap;
		}
		if (mDecodingBitmap != newBitmap) {
			mDecodingBitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * 按拍照类型旋转图片
	 * @param captureType
	 * @param path
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmapByDegree(int captureType, String path){
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return rotateBitmapByDegree(captureType,bitmap);
	}
	/**
	 * 按拍照类型旋转图片，类型为1时再做水平镜像
	 * @param captureType
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmapByDegree(int captureType, Bitmap bitmap){
		// Type 0 rotates 90 degrees and type 1 rotates 270 degrees then mirrors; any other type
		// uses the identity matrix.
		Bitmap bitmapCaptureImg;
		Matrix m = new Matrix();
		
		if(captureType == 0){
			m.postRotate(90);
		}
		if(captureType == 1){
			m.postRotate(270);
		}
		
		bitmapCaptureImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		
		if(captureType == 1){
			Matrix mirrorMatrix = new Matrix();
			mirrorMatrix.postScale(-1, 1);   //镜像水平翻转
			bitmapCaptureImg = Bitmap.createBitmap(bitmapCaptureImg, 0, 0,
					bitmapCaptureImg.getWidth(), bitmapCaptureImg.getHeight(), mirrorMatrix, true);
		}
		
		if (bitmapCaptureImg == null) {
			bitmapCaptureImg = bitmap;
		}
		// The input bitmap is recycled once a new one has been made, so callers must not use it
		// after this call.
		if (bitmap != bitmapCaptureImg) {
			bitmap.recycle();
		}
		return bitmapCaptureImg;
	}
	
	/**
	 * Writes at quality 80 into fileName under filePath and returns the absolute path.
	 */
	public static String saveBitmap(final Bitmap bitmap, final String filePath,
			final String fileName) {
		File file = new File(filePath, fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
			// The bitmap is recycled after a successful write, so the caller loses it. A failed
			// write gives back null.
			bitmap.recycle();
		} catch (Exception e) {
			e.getMessage();
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * Scales each axis on its own, so the aspect ratio can change: 1000x500 to 500x500 gives sx
	 * 0.5 and sy 1.0.
	 */
	public static Bitmap scaleMatrix(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 声明矩阵对象
		Matrix mm = new Matrix();
		// 计算缩放比
		float sx = ((float) width / w);
		float sy = ((float) height / h);
		// 设置矩阵的缩放
		mm.postScale(sx, sy);
		// 用矩阵的缩放对象生成一个新的bitmap
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), mm, true);
	}

	/**
	 * 合成视频
	 * 
	 * @param path
	 *            文件夹
	 * @param files
	 *            需要合成的视频
	 * @return 合成视频路径
	 */
	public static String startComposeVideos(String path, ArrayList<String> files) {
		// The joined clip always goes to capture_new.mp4 in the given folder, replacing any
		// earlier one; null is returned when joinVideo reports false.
		String composeVideoPath = CommonHelper.concatTwoStrings(path,"/capture_new.mp4");
		if(new VideoComposer(files, composeVideoPath).joinVideo()){
			return composeVideoPath;
		}else
			return null;
		
	}

	//根据预览和照片尺寸拍照时裁剪照片并保存
	public static void createBitmapAndSave(int captuerType, String path, double factorPlay,
			double factorAct, Camera.Size mPreviewSize, Camera.Size mPictureSize) {
		// When factorPlay exceeds factorAct, the picture keeps its full width and a centred band
		// is cut vertically; otherwise it keeps its full height and a band is cut horizontally.
		int width = 0;
		int height = 0;
		int left = 0;
		int top = 0;
		// 裁剪的偏移量按方向作为top或left传入
		if (factorPlay > factorAct) {
			double factorLocal = BigDecimal.valueOf((float) mPictureSize.width / mPreviewSize.width).
					setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
			// Example: a 1920x1080 picture with a 1280x600 preview gives factorLocal 1.5, height
			// 900, top 540 - 450 = 90, width 1920.
			height = (int) (mPreviewSize.height * factorLocal);
			top = mPictureSize.height / 2 - height / 2;
			width = mPictureSize.width;
		} else {
			double factorLocal = BigDecimal.valueOf((float) mPictureSize.height / mPreviewSize.height).
					setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
			width = (int) (mPreviewSize.width * factorLocal);
			left = mPictureSize.width / 2 - width / 2;
			height = mPictureSize.height;
		}
		try {
			// Any failure, including the IllegalStateException from a failed write, is swallowed,
			// leaving the file as it was or partly written.
			cutImageAndSave(captuerType, path, left, top, width, height);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取视频的帧并保存
	 * @param path
	 * @return 帧图片路径
	 */
	public static String getFrameAtTime(String path) {
		if(!FileManager.isExitsFile(path)){
			return null;
		}
		MediaMetadataRetriever retriever = null;
		Bitmap bitmap = null;
		retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			bitmap = retriever.getFrameAtTime();
		} finally {
			releaseRetriever(retriever);
		}

		String FrameAtTimePath = FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH;
		File imgfile = new File(FrameAtTimePath);
		if(FileManager.isExitsFile(FrameAtTimePath)) {
			FileManager.deleteFile(FrameAtTimePath);
		}
		try (FileOutputStream out = new FileOutputStream(imgfile)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
			bitmap.recycle();
		} catch (Exception e) {
			FileManager.deleteFile(FileManager.DEFAULT_SAVE_VIDEO_FRAME_PATH);
			e.getMessage();
			// A failed write gives back null, as for a missing video.
			return null;
		}

		return FrameAtTimePath;
	}

	/**
	 * 裁剪图片并保存
	 * @param path
	 * @param cutPos
	 * @param meRatioX
	 * @param meRatioY
	 */
	public static void cutImageAndSave(String path, int[] cutPos,
			int meRatioX, int meRatioY) {
		// cutPos holds left at 0, top at 1, height at 2 and width at 3, in the reference units
		// scaled below.
		Bitmap origin = BitmapFactory.decodeFile(path);
		// 获得保留区域占原图的比例
		double bitRatioX = BigDecimal.valueOf((float) origin.getWidth() / meRatioY)
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// Ratios are rounded to four decimals; a 3000-wide image with meRatioY 1000 gives 3.0, so
		// cutPos[0] = 100 maps to left 300.
		double bitRatioY = BigDecimal.valueOf((float) origin.getHeight() / meRatioX)
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// 计算原图对应的裁剪区域坐标及大小
		int left = (int)(cutPos[0] * bitRatioX);
		int top = (int)(cutPos[1] * bitRatioY);
		int width = (int)(cutPos[3] * bitRatioX);
		int height = (int)(cutPos[2] * bitRatioY);

		Bitmap bitmapCaptureImg = null;
		try {
			bitmapCaptureImg = Bitmap.createBitmap(origin, left, top,
					width, height);
		} catch (Exception e) {
			return;
		}

		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmapCaptureImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			bitmapCaptureImg.recycle();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 裁剪图片并保存
	 * @param path
	 * @param cutPos
	 * @param meSize
	 * @param meRatio
	 */
	public static void cutImageAndSave(String path, int[] cutPos,
									   int[] meSize, int[] meRatio) {
		// Here cutPos is used directly as pixel offsets in the decoded image, while only the size
		// is scaled from meSize.
		Bitmap origin = BitmapFactory.decodeFile(path);
		// 获得原图相对于meRatio的比例
		double meRatioX = BigDecimal.valueOf((float) origin.getWidth() / meRatio[0])
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		double meRatioY = BigDecimal.valueOf((float) origin.getHeight() / meRatio[1])
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// 计算原图对应的裁剪区域大小
		int width = (int)(meSize[0] * meRatioX);
		int height = (int)(meSize[1] * meRatioY);

		Bitmap bitmapCaptureImg = null;
		try {
			bitmapCaptureImg = Bitmap.createBitmap(origin, cutPos[0], cutPos[1],
					width, height);
		} catch (Exception e) {
			return;
		}

		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmapCaptureImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			bitmapCaptureImg.recycle();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 横屏时裁剪图片并保存
	 * @param path
	 * @param point
	 * @param mLandConHeight
	 * @param mLandScaleConWidth
	 */
	public static void cutImageAndSaveLand(String path, int[] point,
			int mLandConHeight, int mLandScaleConWidth) {
		Bitmap origin = BitmapFactory.decodeFile(path);
		double meRatioX = BigDecimal.valueOf((float) origin.getWidth() / mLandConHeight)
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		double meRatioY = BigDecimal.valueOf((float) origin.getHeight() / mLandScaleConWidth)
				.setScale(4, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// Multiplying before dividing keeps integer precision: point[0] 100, width 3000 and
		// mLandConHeight 1000 give 300.
		int left = point[0] * origin.getWidth() / mLandConHeight;
		int top = point[1] * origin.getHeight() / mLandScaleConWidth;
		int roght =  point[3] * origin.getWidth() / mLandConHeight;
		int bottom = point[2] * origin.getWidth() / mLandConHeight;

		Bitmap bitmapCaptureImg = null;
		try {
			bitmapCaptureImg = Bitmap.createBitmap(origin, top,
					left, bottom, roght);
		} catch (Exception e) {
			return;
		}

		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmapCaptureImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			bitmapCaptureImg.recycle();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
