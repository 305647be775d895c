/*
 * Describes one video and its column: title, image, id, colId, colName, colImage and columnDesc,
 * plus duration, play count, vodCnt, tags, release time, the hdUrl, sdUrl and vodSrc strings, and
 * a list of related entries. Every field is a String or a reference, so unset values read as null
 * rather than zero.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.util.ArrayList;

public class VideoDetailBean extends JsonBeanBase {
	private static final long serialVersionUID = 48611582879939417L;
	private String vodTitle;
	private String vodImage;
	private String id;
	private String colId;
	private String colName;
	private String vodTimeLen;
	private String playNum;
	private String vodCnt;
	/**
	 * The array is stored and returned as the same reference, so a caller's edits show up in the
	 * bean.
	 */
	private String[] tags;
	/**
	 * Each entry is itself a VideoDetailBean with its own topList, so the type can nest to any
	 * depth; code that walks it recursively relies on the nesting ending in null or empty lists.
	 */
	private ArrayList<VideoDetailBean> topList;
	private String releaseTime;
	private String columnDesc;
	/**
	 * These are kept as separate strings; choosing between hdUrl, sdUrl and vodSrc is left to the
	 * caller, and any of them may be null.
	 */
	private String hdUrl;
	private String sdUrl;
	private String colImage;
	private String vodSrc;

	public String getVodSrc() {
		return vodSrc;
	}

	public void setVodSrc(String vodSrc) {
		this.vodSrc = vodSrc;
	}

	public String getColumnDesc() {
		return columnDesc;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = columnDesc;
	}

	public String getColImage() {
		return colImage;
	}

	public void setColImage(String colImage) {
		this.colImage = colImage;
	}

	public String getHdUrl() {
		return hdUrl;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
	}

	public String getSdUrl() {
		return sdUrl;
	}

	public void setSdUrl(String sdUrl) {
		this.sdUrl = sdUrl;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getVodTitle() {
		return vodTitle;
	}

	public void setVodTitle(String vodTitle) {
		this.vodTitle = vodTitle;
	}

	public String getVodImage() {
		return vodImage;
	}

	public void setVodImage(String vodImage) {
		this.vodImage = vodImage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getColId() {
		return colId;
	}

	public void setColId(String colId) {
		this.colId = colId;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getVodTimeLen() {
		return vodTimeLen;
	}

	public void setVodTimeLen(String vodTimeLen) {
		this.vodTimeLen = vodTimeLen;
	}

	public String getPlayNum() {
		return playNum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public String getVodCnt() {
		return vodCnt;
	}

	public void setVodCnt(String vodCnt) {
		this.vodCnt = vodCnt;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public ArrayList<VideoDetailBean> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<VideoDetailBean> topList) {
		this.topList = topList;
	}
}
