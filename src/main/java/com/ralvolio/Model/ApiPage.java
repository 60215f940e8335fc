package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A response that carries one page of a list, and the number of its last page.
 */
public class ApiPage extends ApiStatus {
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getLastPage() {
        return lastPage;
    }
}
