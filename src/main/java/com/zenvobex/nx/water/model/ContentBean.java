package com.zenvobex.nx.water.model;

/**
 * A report table cell.
 */
public class ContentBean {
}
