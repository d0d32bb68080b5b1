package app.data.provider;

public class SelectionCheckboxItem {
    
}
