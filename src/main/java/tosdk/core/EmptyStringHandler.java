/*
 * A ResponseCallback for String responses whose success and failure handlers both do nothing.
 */
package tosdk.core;

import app.api.model.ResponseCallback;

class EmptyStringHandler implements ResponseCallback<String> {
    @Override
    public void onSuccess(int requestCode, String model) {

    }

    @Override
    public void onFailure(int requestCode, String errorMessage) {

    }
}
