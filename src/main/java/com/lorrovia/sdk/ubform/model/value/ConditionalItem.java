/*
 * Ties an item to a condition: the key of another answer on the page, plus the values that satisfy
 * it.
 */
package com.lorrovia.sdk.ubform.model.value;

import com.lorrovia.sdk.ubform.model.FormPage;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionalItem {
    String key;
    List<String> requiredValues;

    ConditionalItem() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRequiredValues(List<String> requiredValues) {
        this.requiredValues = requiredValues;
    }

    /**
     * Returns true on the first required value found among the page's values for the key. For
     * example, [a, b] matches page values [b, c]. A missing key gives false.
     */
    public boolean matches(FormPage formPage) {
        if (formPage.containsKey(key)) {
            ArrayList<String> values = formPage.getValues(key);
            for (String value : requiredValues) {
                if (values.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
