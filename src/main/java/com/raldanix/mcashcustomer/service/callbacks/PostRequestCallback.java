/*
 * Receives a request's result of type T or its failure exception.
 */
package com.raldanix.mcashcustomer.service.callbacks;

public interface PostRequestCallback<T> {

    public void onSuccess(T object);

    public void onFailure(Exception e);
}
