/*
 * Lets PermissionsAspect run QrAppletsDialog.saveQrCodeImage later through proceed, taking the
 * dialog from args element 0 and the join point from element 1.
 */
package app.dialog;

import org.aspectj.lang.JoinPoint;

import closure.Closure;

public class QrAppletsSaveQrCodeInvocation extends Closure {
    public QrAppletsSaveQrCodeInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object proceed(Object[] arguments) {
        QrAppletsDialogs.QrAppletsDialog.saveQrCodeImage((QrAppletsDialogs.QrAppletsDialog) this.args[0], (JoinPoint) this.args[1]);
        return null;
    }
}
