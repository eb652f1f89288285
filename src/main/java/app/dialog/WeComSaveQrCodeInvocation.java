/*
 * Wraps a dialog and its join point so PermissionsAspect can later run WeComDialog.saveQrCodeImage
 * through proceed, reading element 0 as the dialog and element 1 as the join point.
 */
package app.dialog;

import org.aspectj.lang.JoinPoint;

import closure.Closure;

public class WeComSaveQrCodeInvocation extends Closure {
    public WeComSaveQrCodeInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object proceed(Object[] arguments) {
        WeComDialogs.WeComDialog.saveQrCodeImage((WeComDialogs.WeComDialog) this.args[0], (JoinPoint) this.args[1]);
        return null;
    }
}
