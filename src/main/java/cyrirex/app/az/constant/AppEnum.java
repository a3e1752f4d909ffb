package cyrirex.app.az.constant;

public enum AppEnum {
    // The user has agreed to the first-run dialog.
    ONEDIALOG
}
