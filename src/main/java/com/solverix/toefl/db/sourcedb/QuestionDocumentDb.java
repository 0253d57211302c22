/*
 * Holds one questiondocument row: the raw body, a copy without tags and the document type, mapped
 * to columns by Sugar ORM annotations.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

/**
 * 题目文档
 */
@Table(name = "questiondocument")
public class QuestionDocumentDb{

	/**
	 * 题目文档id
	 */
	@Unique
	public Long id;

	/**
	 * 题目文档id
	 */
	@Column(name = "QD_ID")
	public Integer qdId;

	/**
	 * 文档内容
	 */
	@Column(name = "body")
	public String body;

	/**
	 * 文档去标签内容
	 */
	@Column(name = "body_clear")
	public String body_clear;

	/**
	 * 文档类型
	 */
	@Column(name = "DocType")
	public String docType;

	/**
	 * Leaves body_clear and docType null; neither constructor sets id or qdId.
	 */
	public QuestionDocumentDb(String body) {
		this.body = body;
	}

	public QuestionDocumentDb(String body, String body_clear,String docType) {
		this.body = body;
		this.body_clear = body_clear;
		this.docType = docType;
	}


}
