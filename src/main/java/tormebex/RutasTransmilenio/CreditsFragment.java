/*
 * Builds a static credits screen: onCreateView inflates the layout, reads the app's versionName
 * from the PackageManager and adds it to the app-name line. It also fills each link view with an
 * HTML anchor built from an AppConstants target and a localized label. Each link view gets
 * LinkMovementMethod so its link opens on tap. onResume sets the activity title, and onAttach
 * refuses any host that does not implement the empty OnFragmentInteractionListener interface.
 * newInstance attaches an empty argument bundle, and the fragment stores nothing from it.
 */
package tormebex.RutasTransmilenio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CreditsFragment extends Fragment {

    /**
     * The bundle is empty; no values are stored in or read from it.
     */
    public static CreditsFragment newInstance() {
        CreditsFragment fragment = new CreditsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Setting the title here re-applies it each time the fragment comes back into view.
        super.onResume();
        getActivity().setTitle(getString(R.string.toolbar_creditos));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);

        // Stays empty if the package lookup fails, so the version line then ends with just a
        // space.
        String appVersion = "";

        try {
            // Flags 0 asks for basic package info, which is enough to read versionName.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //TITULO
        String titulo = getString(R.string.credits);
        //DIRECCION DE CORREO
        String emailString = "<a href='mailto:"+ AppConstants.contactEmail +"'>"+ AppConstants.contactEmail +"</a>";
        //ENLACE DE AUTOR, APP Y MAS_APPS
        String websiteAppString = "<a href='"+ AppConstants.websiteApp +"'>"+ getString(R.string.website_app) +"</a>";
        // Each link string pairs a target from AppConstants with a localized label as the visible
        // text.
        String websiteDeveloperString = "<a href='"+ AppConstants.websiteDeveloper +"'>"+ getString(R.string.website_developer) +"</a>";
        String moreAppsString = "<a href='"+ AppConstants.moreAppsUrl +"'>"+ getString(R.string.more_apps) +"</a>";
        //ENLACE SOCIAL
        String redSocialFacebook = "<a href='"+ AppConstants.facebookUrl+"'>"+getString(R.string.pagina_facebook)+"</a>";
        String redSocialTwitter = "<a href='"+ AppConstants.twitterUrl+"'>"+getString(R.string.perfil_twitter)+"</a>";
        String redSocialYoutube = "<a href='"+ AppConstants.youtubeUrl+"'>"+getString(R.string.canal_youtube)+"</a>";

        // Every id must exist in fragment_credits, otherwise findViewById returns null and the
        // matching setText call throws a NullPointerException.
        TextView viewCredits = (TextView) view.findViewById(R.id.viewCredits),
                viewAppNameVersion = (TextView) view.findViewById(R.id.viewAppNameVersion),
                viewContactEmail = (TextView) view.findViewById(R.id.viewContactEmail),
                viewWebsiteApp = (TextView) view.findViewById(R.id.viewWebsiteApp),
                viewWebsiteDeveloper = (TextView) view.findViewById(R.id.viewWebsiteDeveloper),
                viewMoreApps = (TextView) view.findViewById(R.id.viewMoreApps),
                viewTwitter = (TextView) view.findViewById(R.id.viewTwitter),
                viewFacebook = (TextView) view.findViewById(R.id.viewFacebook),
                viewYouTube = (TextView) view.findViewById(R.id.viewYouTube);


        viewCredits.setText(titulo);
        // Appends to the label already set in the layout: a label "App" and version "1.0" give
        // "App 1.0".
        viewAppNameVersion.setText(viewAppNameVersion.getText() + " " + appVersion);
        // Html.fromHtml turns the anchor into a clickable span, but without a LinkMovementMethod
        // the link would show and not respond to taps.
        viewContactEmail.setText(Html.fromHtml(emailString));
        viewContactEmail.setMovementMethod(LinkMovementMethod.getInstance());

        viewWebsiteApp.setText(Html.fromHtml(websiteAppString));
        viewWebsiteApp.setMovementMethod(LinkMovementMethod.getInstance());
        viewWebsiteDeveloper.setText(Html.fromHtml(websiteDeveloperString));
        viewWebsiteDeveloper.setMovementMethod(LinkMovementMethod.getInstance());
        viewMoreApps.setText(Html.fromHtml(moreAppsString));
        viewMoreApps.setMovementMethod(LinkMovementMethod.getInstance());

        viewTwitter.setText(Html.fromHtml(redSocialTwitter));
        viewTwitter.setMovementMethod(LinkMovementMethod.getInstance());
        viewFacebook.setText(Html.fromHtml(redSocialFacebook));
        viewFacebook.setMovementMethod(LinkMovementMethod.getInstance());
        viewYouTube.setText(Html.fromHtml(redSocialYoutube));
        viewYouTube.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interface has no methods, so the check only requires the host to declare it; any
        // other host makes attaching fail at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Marker interface with no methods, used only by the host check in onAttach.
     */
    public interface OnFragmentInteractionListener {
    }
}
