/*
 * Serializable data holder for one content entry in home, content and topic lists: title,
 * thumbnail, id, play length and count, description, an image layout mode and a numeric content
 * type, each read and written through a plain getter/setter pair.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

/**
 * @Description: 公共的类对象，用于表示在首页、内容列表、专题列表中的对象 
 */ 
public class RecContentItemBean implements Serializable {
    /** 小图模式 */
	public static final int IMG_TYPE_SMALL = 1;
	/** 大图模式 */
	public static final int IMG_TYPE_BIG = 2;
	
    /**
     * A fixed id keeps Java serialization of stored or passed instances compatible while the class
     * shape stays the same.
     */
    private static final long serialVersionUID = -4709269475734799062L;

    private String cntTitle; //内容标题
    
    private String cntImage; //内容缩略图
    
    private String id; //内容ID
    
    private String vodTimeLen; //播放时长s
    
    private String playNum; //播放次数
    
    /**
     * Expected to be IMG_TYPE_SMALL or IMG_TYPE_BIG; list rows pick their layout from it.
     */
    private int imgType; //显示类型
    
    private String cntDesc;
    
    private int type;//cntType(数字)：内容类型(1、点播内容2 专题、3 名师解惑 4 专栏 5直播 6 直播回看) 
    
    
	public String getCntTitle() {
		return cntTitle;
	}
	public void setCntTitle(String cntTitle) {
		this.cntTitle = cntTitle;
	}
	public String getCntImage() {
		return cntImage;
	}
	public void setCntImage(String cntImage) {
		this.cntImage = cntImage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public int getImgType() {
		return imgType;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	public String getCntDesc() {
		return cntDesc;
	}
	public void setCntDesc(String cntDesc) {
		this.cntDesc = cntDesc;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
    
    

}
