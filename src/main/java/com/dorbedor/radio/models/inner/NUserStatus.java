/*
 * Bundles a session id, a user and one NGene per gene type (prefer, dorbedor, douban, xiami) into
 * a single status object. The first two constructors create a fresh, unset gene for each of the
 * four types. The third takes the genes from a SparseArray keyed by the NGene type codes 0 to 3.
 */
package com.dorbedor.radio.models.inner;

import android.util.SparseArray;

import com.dorbedor.radio.models.model.NGene;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NUser;

/**
 * NGene prefer_gene, NGene dorbedor_gene, NGene douban_gene, NGene xiami_gene
 * 
 */
public class NUserStatus extends NObject {
	public String sid;
	public NUser user;
	public NGene prefer_gene;
	public NGene dorbedor_gene;
	public NGene douban_gene;
	public NGene xiami_gene;

	public NUserStatus() {
		this.sid = "";
		this.user = new NUser();
		this.prefer_gene = new NGene(NGene.GenePrefer);
		this.dorbedor_gene = new NGene(NGene.GeneDorbedor);
		this.douban_gene = new NGene(NGene.GeneDouban);
		this.xiami_gene = new NGene(NGene.GeneXiami);
	}

	/**
	 * 不含Gene
	 */
	public NUserStatus(String sid, NUser user) {
		this.sid = sid;
		this.user = user;
		this.prefer_gene = new NGene(NGene.GenePrefer);
		this.dorbedor_gene = new NGene(NGene.GeneDorbedor);
		this.douban_gene = new NGene(NGene.GeneDouban);
		this.xiami_gene = new NGene(NGene.GeneXiami);
	}
	
	/**
	 * SparseArray.get returns null for an absent key, so any type code missing from mGenes leaves
	 * that field null rather than holding an unset gene.
	 */
	public NUserStatus(String sid,NUser user,SparseArray<NGene> mGenes) {
		this.sid = sid;
		this.user = user;
		this.prefer_gene = mGenes.get(NGene.GenePrefer);
		this.dorbedor_gene = mGenes.get(NGene.GeneDorbedor);
		this.douban_gene = mGenes.get(NGene.GeneDouban);
		this.xiami_gene = mGenes.get(NGene.GeneXiami);
	}
	
}
