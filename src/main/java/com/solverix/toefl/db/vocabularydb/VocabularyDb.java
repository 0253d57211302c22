/*
 * Maps one row of the vocabulary table to public fields through the ORM's Table and Column
 * annotations, with each field named after its column. It implements Serializable, so an instance
 * can be written out with Java serialization. Two constructors fill it: one sets every column, the
 * other a subset.
 */
package com.solverix.toefl.db.vocabularydb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;

@Table(name = "vocabulary")
public class VocabularyDb implements Serializable {
    /**
     * A boxed Integer, so id can be null, as property_id can.
     */
    @Column(name = "id")
    public Integer id;
    @Column(name = "content")
    public String content;
    @Column(name = "phon")
    public String phon;
    @Column(name = "property_id")
    public Integer property_id;
    @Column(name = "en_translate")
    public String en_translate;
    @Column(name = "cn_translate")
    public String cn_translate;
    @Column(name = "property_name")
    public String property_name;
    @Column(name = "sample")
    public String sample;
    @Column(name = "cn_sample")
    public String cn_sample;
    public VocabularyDb(Integer id, String content, String phon, Integer property_id, String en_translate, String cn_translate, String property_name, String sample, String cn_sample) {
        this.id = id;
        this.content = content;
        this.phon = phon;
        this.property_id = property_id;
        this.en_translate = en_translate;
        this.cn_translate = cn_translate;
        this.property_name = property_name;
        this.sample = sample;
        this.cn_sample = cn_sample;
    }

    /**
     * Leaves property_id, sample and cn_sample unset, so those three fields stay null.
     */
    public VocabularyDb(Integer id, String content, String phon, String en_translate, String cn_translate, String property_name) {
        this.id = id;
        this.content = content;
        this.phon = phon;
        this.en_translate = en_translate;
        this.cn_translate = cn_translate;
        this.property_name = property_name;
    }
}
