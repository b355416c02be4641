package com.zenvobex.nx.water.model;

/**
 * One monitored factor of a section with its value, kept as the server's strings.
 */
public class ModelFactor extends com.zenvobex.nx.commonlibrary.bean.ModelFactor {
    private static final long serialVersionUID = 1L;
}
