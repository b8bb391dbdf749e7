/*
 * Carries one picture between screens: the album fills the eight file fields from the media store,
 * and they cross activities as a Parcelable. The getter and setter pairs hold per-picture editing
 * state that other screens set and read.
 */
package com.tallaria.watercamera.easyphotos.models.album.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.tallaria.watercamera.picedit.marker.models.PicEdit;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One picture: what the album read about the file, plus the state the watermark editor keeps for
 * it while the picture is being edited.
 * <p>
 * Only the file fields travel through a Parcel. The editing state (edits, filter, rotated bitmap,
 * paint settings, brush data) lives in memory only; a Photo read back from a Parcel starts with
 * none of it.
 */
public class Photo implements Parcelable {

    /** Display name of the file, e.g. "IMG_0001.jpg". */
    public String name;
    /** Absolute file path. */
    public String path;
    /** Last change of the file, in milliseconds. */
    public long time;
    /**
     * Pixel size as given to the constructor. The album passes the media store's values, 0 when
     * absent, without swapping them for degree.
     */
    public int width;
    public int height;
    /** File size in bytes. */
    public long size;
    /** Mime type such as "image/jpeg", or a file extension such as ".png". */
    public String type;
    /** Clockwise rotation the picture must be shown with: 0, 90, 180 or 270. */
    public int degree;

    /**
     * Each editing field below starts at null, false or 0 for every new Photo and for every Photo
     * rebuilt from a Parcel.
     */
    private List<PicEdit> picEdits;
    private GPUImageFilter filter;
    private Bitmap rotateBitmap;
    private int fitHeight;
    private boolean paintDrawMode;
    private boolean paint;
    private boolean canUndo;
    private int paintSize;
    private int paintColor;
    private int opacity;
    private int eraserSize;
    private byte[] brushPicData;

    public Photo(String name, String path, long time, int width, int height, long size, String type, int degree) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
        this.degree = degree;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel is read
     * back by position; a new parcelled field must be added to both methods at the same place.
     */
    protected Photo(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.time = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.type = in.readString();
        this.degree = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.time);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeString(this.type);
        dest.writeInt(this.degree);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    /**
     * Used when an Intent or Bundle rebuilds Photos, such as the ArrayList the album puts in its
     * result.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made through it show in this Photo.
     */
    public List<PicEdit> getPicEdits() {
        return picEdits;
    }

    public void setPicEdits(List<PicEdit> picEdits) {
        this.picEdits = picEdits;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * The Photo only holds the reference and never recycles the bitmap.
     */
    public Bitmap getRotateBitmap() {
        return rotateBitmap;
    }

    public void setRotateBitmap(Bitmap rotateBitmap) {
        this.rotateBitmap = rotateBitmap;
    }

    public int getFitHeight() {
        return fitHeight;
    }

    public void setFitHeight(int fitHeight) {
        this.fitHeight = fitHeight;
    }

    public boolean isPaintDrawMode() {
        return paintDrawMode;
    }

    public void setPaintDrawMode(boolean paintDrawMode) {
        this.paintDrawMode = paintDrawMode;
    }

    /** True for the brush, false for the eraser. */
    public boolean isPaint() {
        return paint;
    }

    public void setPaint(boolean paint) {
        this.paint = paint;
    }

    public boolean isCanUndo() {
        return canUndo;
    }

    public void setCanUndo(boolean canUndo) {
        this.canUndo = canUndo;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    /** PNG bytes of the brush layer drawn over the picture. */
    public byte[] getBrushPicData() {
        return brushPicData;
    }

    /**
     * The array is stored as given, without a copy.
     */
    public void setBrushPicData(byte[] brushPicData) {
        this.brushPicData = brushPicData;
    }
}
