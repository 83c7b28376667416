/*
 * Receives each step of the agreement flow from AppStatementHelper and the two statement dialogs.
 */
package com.to.tosdk.statement;

public interface StatementCallback {

    void onShown();
    void onAgreed(boolean firstToShow);
    void onRefused();
    void onClosed();
}
