/*
 * Request for a product's instruction, holding the serial number from the constructor and a type
 * fixed to "instruction".
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public class ProductInstructionApi implements b_2 {


    private String devSn;
    private String type = "instruction";


    public ProductInstructionApi(String devSn) {
        this.devSn = devSn;
    }

    @Override
    public String d() {
        return "api/instruction";
    }
}
