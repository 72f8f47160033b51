/*
 * Supplies one row of a pickerview province picker: getPickerViewText gives name as the row label,
 * and city holds that province's CityBean entries.
 */
package com.rennonix.lawen.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/** A province of the picker, with its cities. */
public class ProvinceBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        // name has no getter, so this label is its only read here, and it is null until setName
        // runs.
        return name;
    }

    /** A city of a province. */
    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
