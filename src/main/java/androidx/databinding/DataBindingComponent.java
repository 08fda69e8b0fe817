package androidx.databinding;

/**
 * Written by hand where the data-binding annotation processor would generate it. The app declares
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
