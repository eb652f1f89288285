/*
 * Wraps a dialog and its join point so PermissionsAspect can later run WeComDialog.saveQrCodeImage
 * through proceed, reading element 0 as the dialog and element 1 as the join point.
 */
package app.dialog;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class WeComSaveQrCodeInvocation extends AroundClosure {
    public WeComSaveQrCodeInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        WeComDialogs.WeComDialog.saveQrCodeImage((WeComDialogs.WeComDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
