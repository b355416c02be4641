package com.zenvobex.nx.company.view;

import java.io.Serializable;

/**
 * The area a CityTestDto counts for; CityTestDto only holds it.
 */
public class AreaDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
