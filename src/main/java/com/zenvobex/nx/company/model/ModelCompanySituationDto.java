/*
 * Groups an area type with overall, gas and water situation objects into one response body.
 * CompanySituationPresenter fills it from the situation call with getObject and hands it to the
 * view.
 */
package com.zenvobex.nx.company.model;

public class ModelCompanySituationDto {
    private String areaType;
    /**
     * Each nested object stays null until it is set, so readers must check it before reading its
     * fields.
     */
    private ModelSituationOverall modelSituationOverall;
    private ModelSituationGas modelSituationGas;
    private ModelSituationWater modelSituationWater;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public ModelSituationOverall getModelSituationOverall() {
        return modelSituationOverall;
    }

    public void setModelSituationOverall(ModelSituationOverall modelSituationOverall) {
        this.modelSituationOverall = modelSituationOverall;
    }

    public ModelSituationGas getModelSituationGas() {
        return modelSituationGas;
    }

    public void setModelSituationGas(ModelSituationGas modelSituationGas) {
        this.modelSituationGas = modelSituationGas;
    }

    public ModelSituationWater getModelSituationWater() {
        return modelSituationWater;
    }
}
