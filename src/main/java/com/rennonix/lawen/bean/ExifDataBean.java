/*
 * Holds camera metadata for one image as plain String fields with getters and setters; nothing is
 * parsed or checked.
 */
package com.rennonix.lawen.bean;

/** EXIF data of a gallery image. */
public class ExifDataBean {
    private String author;
    private String make;
    private String model;
    /**
     * Numeric-looking values such as focal lengths are kept as text, so any unit or format stays
     * exactly as supplied.
     */
    private String focalLength;
    private String focalLengthIn35mmFilm;
    /**
     * FNumber and ISOSpeedRatings start with a capital, unlike the other fields, so their derived
     * property names follow a different case pattern; keep fields and accessor names matched when
     * renaming.
     */
    private String FNumber;
    private String exposureTime;
    /**
     * Reads null when not supplied, like every field here.
     */
    private String ISOSpeedRatings;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getFocalLengthIn35mmFilm() {
        return focalLengthIn35mmFilm;
    }

    public void setFocalLengthIn35mmFilm(String focalLengthIn35mmFilm) {
        this.focalLengthIn35mmFilm = focalLengthIn35mmFilm;
    }

    public String getFNumber() {
        return FNumber;
    }

    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public String getISOSpeedRatings() {
        return ISOSpeedRatings;
    }

    public void setISOSpeedRatings(String ISOSpeedRatings) {
        this.ISOSpeedRatings = ISOSpeedRatings;
    }
}
