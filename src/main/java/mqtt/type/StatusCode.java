package mqtt.type;

import com.hivemq.client.annotations.DoNotImplement;

/**
 * Specify the status code returned after the operation.
 *
 */
@DoNotImplement
public interface StatusCode {

    /**
     * Get status code in integer.
     *
     * @return the status code.
     */
    int getCode();

    /**
     * Whether the status represents an error.
     *
     * @return true if the returned status represents an error.
     */
    boolean isError();

}
