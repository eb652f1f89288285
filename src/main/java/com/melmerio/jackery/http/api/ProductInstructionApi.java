/*
 * Request for a product's instruction, holding the serial number from the constructor and a type
 * fixed to "instruction".
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class ProductInstructionApi implements IRequestApi {


    private String devSn;
    private String type = "instruction";


    public ProductInstructionApi(String devSn) {
        this.devSn = devSn;
    }

    @Override
    public String getApi() {
        return "api/instruction";
    }
}
