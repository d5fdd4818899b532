/*
 * Turns a ClassesSubject response into the tabs and pages of the owner fragment's subject pager.
 * Each Classe becomes one TitledValue. That list goes to the tab layout, and then one
 * PaperItemFragment per entry is built from the same list in the same order, so tab i and page i
 * always refer to the same Classe. The pages are then handed to the view pager adapter, which is
 * told to redraw.
 */
package app.drameren.ordinary;

import app.ui.fragment.drameren.model.TitledValue;
import com.vellarex.app.data.model.bean.drameren.Classe;
import com.vellarex.app.data.model.bean.drameren.ClassesSubject;
import com.vellarex.app.ui.adapter.FragmentViewPage2Adapter;
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment$ClassesObserver;
import com.vellarex.app.ui.fragment.drameren.ordinary.PaperItemFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClassSubjectsHandler extends Lambda<Unit> implements Function1<ClassesSubject, Unit> {
    public final OrdinaryFragment$ClassesObserver owner;

    public ClassSubjectsHandler(OrdinaryFragment$ClassesObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(ClassesSubject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Iterable classes = data.getClasses();
        // The list is sized to the source collection's size, or 10 when the source is not a
        // Collection.
        Collection subjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(classes, 10));
        Iterator classIterator = classes.iterator();
        while (classIterator.hasNext()) {
            Classe classe = (Classe) classIterator.next();
            // The Classe itself goes in as the last argument and is read back below as
            // subject.data to build the page.
            subjects.add(new TitledValue(classe.getSubjectId(), classe.getTeachName(), classe.getSubjectName(), classe));
        }
        List<TitledValue<Classe>> takeClassesSubjects = CollectionsKt.toList((List) subjects);
        // Tabs are set before the adapter check, so they are already updated if viewPageAdapter
        // turns out to be uninitialized and this method throws.
        this.owner.fragment.getMDatabind().tabLayout.setData(takeClassesSubjects);
        Collection pages = new ArrayList(CollectionsKt.collectionSizeOrDefault(takeClassesSubjects, 10));
        Iterator subjectIterator = takeClassesSubjects.iterator();
        while (subjectIterator.hasNext()) {
            TitledValue subject = (TitledValue) subjectIterator.next();
            PaperItemFragment.Companion companion = PaperItemFragment.Companion;
            Classe classe = (Classe) subject.data;
            Intrinsics.checkNotNull(classe);
            int gradeId = classe.getGradeId();
            int subjectId = classe.getSubjectId();
            // Each page receives the grade, subject and class ids of its own Classe.
            pages.add(PaperItemFragment.newInstance(gradeId, subjectId, classe.getClassId()));
        }
        FragmentViewPage2Adapter fragmentViewPage2Adapter = this.owner.fragment.viewPageAdapter;
        if (fragmentViewPage2Adapter != null) {
            fragmentViewPage2Adapter.setFragments(CollectionsKt.toList((List) pages));
            fragmentViewPage2Adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        // An unset lateinit adapter raises UninitializedPropertyAccessException, and the pages
        // built above are discarded.
        Intrinsics.throwUninitializedPropertyAccessException("viewPageAdapter");
        throw null;
    }
}
