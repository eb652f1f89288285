/*
 * Lets PermissionsAspect run QrAppletsDialog.saveQrCodeImage later through proceed, taking the
 * dialog from args element 0 and the join point from element 1.
 */
package app.dialog;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class QrAppletsSaveQrCodeInvocation extends AroundClosure {
    public QrAppletsSaveQrCodeInvocation(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        QrAppletsDialogs.QrAppletsDialog.saveQrCodeImage((QrAppletsDialogs.QrAppletsDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
