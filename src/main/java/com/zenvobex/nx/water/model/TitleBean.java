package com.zenvobex.nx.water.model;

/**
 * A report column title.
 */
public class TitleBean {
}
