/* Stands for EasyHttp's BodyType (com.hjq.http, not served on Maven Central). */
package com.hjq.http.model;

public enum BodyType {
    /** application/x-www-form-urlencoded, or multipart/form-data when a parameter is a file. */
    FORM,
    /** One JSON object made from the parameters. */
    JSON
}
