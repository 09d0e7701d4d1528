package com.dorbedor.radio.models.model;

import java.util.List;

/**
 * All fields are final; the no-arg constructor leaves the counts at zero and fans_list null.
 */
public class NFanList extends NObject {
	/**
	 * (int) total_page :总页数
page_count :每页显示多少条
page :当前页码
total_fans_count : 关注数目
fans_list :[
user_info 注册用户信息
注册用户信息 
uid 用户id
nick 昵称
avartar 头像
area 地理位置
tag 爱好（逗号分隔）
]
	 * 
	 */
	public final int total_page;
	public final int page_count;
	public final int page;
	public final int total_fans_count;
	public final List<NUser> fans_list;

	public NFanList() {
		total_page = 0;
		page_count = 0;
		page = 0;
		total_fans_count = 0;
		fans_list = null;
	}

}
