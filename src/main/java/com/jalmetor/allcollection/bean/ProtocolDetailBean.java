/*
 * Gathers the full profile of one service provider: photos, personal details, approvals, rating,
 * order count, reviews, quotes, agreement links, booking notices, unavailable dates and a note.
 * Scalars are Strings and the other eight members are lists. Three of those lists hold
 * ServeevaluateBean, WorkQuoteListBean and IssueUrlBean items. Each getter hands back the stored
 * reference and each setter replaces it without copying, so lists are shared with whoever supplied
 * them, and any list never set stays null.
 */
package com.jalmetor.allcollection.bean;

import java.util.ArrayList;
import java.util.List;

public class ProtocolDetailBean
{
	/**
	 * serPubliImgList and imgList both hold strings but are separate fields, so setting one leaves
	 * the other unchanged.
	 */
	private List<String> serPubliImgList;// 个人展示照集合
	private String serSmaHeadUrl;// 头像路径
	private String serverName;// 姓名
	private String serverSex;// 性别
	private String serverAge;// 年龄
	private String site;// 场地
	private String height;// 身高
	private String weight;// 体重
	private String measurements;// 三围
	private List<String> guestTypeList;// 客队类型 金牌助理、黄金策划
	private String zPApprove;// 资料认证
	private String personApprove;// 个人审核
	private String favorableRate;// 好评率
	private String orderNum;// 历史订单数
	/**
	 * Each ServeevaluateBean carries its own favorableRate, separate from the favorableRate field
	 * below, and nothing here combines the two.
	 */
	private List<ServeevaluateBean> serveEvaluateList;// 服务评价集合
	private List<WorkQuoteListBean> workQuoteList;// 报价集合
	private List<IssueUrlBean> issueUrl;// 协议全文
	/**
	 * Entries in both lists are plain strings, and no format is parsed or checked here.
	 */
	private List<String> bookInformList;
	private List<String> noLeaseDateList;
	/**
	 * imgList is declared as ArrayList rather than List, so its setter accepts only an ArrayList.
	 * A List of another kind must be copied into an ArrayList before it is passed in.
	 */
	private ArrayList<String> imgList;// 照片url集合
	private String message;// 备注

	public List<String> getSerPubliImgList()
	{
		return serPubliImgList;
	}

	public void setSerPubliImgList(List<String> serPubliImgList)
	{
		this.serPubliImgList = serPubliImgList;
	}

	public String getSerSmaHeadUrl()
	{
		return serSmaHeadUrl;
	}

	public void setSerSmaHeadUrl(String serSmaHeadUrl)
	{
		this.serSmaHeadUrl = serSmaHeadUrl;
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerSex()
	{
		return serverSex;
	}

	public void setServerSex(String serverSex)
	{
		this.serverSex = serverSex;
	}

	public String getServerAge()
	{
		return serverAge;
	}

	public void setServerAge(String serverAge)
	{
		this.serverAge = serverAge;
	}

	public String getSite()
	{
		return site;
	}

	public void setSite(String site)
	{
		this.site = site;
	}

	public String getHeight()
	{
		return height;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public String getMeasurements()
	{
		return measurements;
	}

	public void setMeasurements(String measurements)
	{
		this.measurements = measurements;
	}

	public List<String> getGuestTypeList()
	{
		return guestTypeList;
	}

	public void setGuestTypeList(List<String> guestTypeList)
	{
		this.guestTypeList = guestTypeList;
	}

	public String getzPApprove()
	{
		return zPApprove;
	}

	public void setzPApprove(String zPApprove)
	{
		this.zPApprove = zPApprove;
	}

	public String getPersonApprove()
	{
		return personApprove;
	}

	public void setPersonApprove(String personApprove)
	{
		this.personApprove = personApprove;
	}

	public String getFavorableRate()
	{
		return favorableRate;
	}

	public void setFavorableRate(String favorableRate)
	{
		this.favorableRate = favorableRate;
	}

	public String getOrderNum()
	{
		return orderNum;
	}

	public void setOrderNum(String orderNum)
	{
		this.orderNum = orderNum;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * The getter returns the concrete ArrayList type, so the result can go where an ArrayList is
	 * required without a cast.
	 */
	public ArrayList<String> getImgList()
	{
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList)
	{
		this.imgList = imgList;
	}

	public List<ServeevaluateBean> getServeEvaluateList()
	{
		return serveEvaluateList;
	}

	public void setServeEvaluateList(List<ServeevaluateBean> serveEvaluateList)
	{
		this.serveEvaluateList = serveEvaluateList;
	}

	public List<WorkQuoteListBean> getWorkQuoteList()
	{
		return workQuoteList;
	}

	public void setWorkQuoteList(List<WorkQuoteListBean> workQuoteList)
	{
		this.workQuoteList = workQuoteList;
	}

	/**
	 * issueUrl holds a list of IssueUrlBean items rather than a single string.
	 */
	public List<IssueUrlBean> getIssueUrl()
	{
		return issueUrl;
	}

	public void setIssueUrl(List<IssueUrlBean> issueUrl)
	{
		this.issueUrl = issueUrl;
	}

	public List<String> getBookInformList()
	{
		return bookInformList;
	}

	public void setBookInformList(List<String> bookInformList)
	{
		this.bookInformList = bookInformList;
	}

	public List<String> getNoLeaseDateList()
	{
		return noLeaseDateList;
	}

	public void setNoLeaseDateList(List<String> noLeaseDateList)
	{
		this.noLeaseDateList = noLeaseDateList;
	}

}
